#!/usr/bin/env bash
# Part of the Maven build (generate-sources): unpacks the classes of the AAR dependencies onto the class paths
# (the test AARs into target/test-aar-classes, which Surefire adds to the test class path), then runs Debian's aapt
# over the app's resources and the AARs' resources. It writes the R classes of the app, its library parts and the
# AARs, and the resource apk that Robolectric loads.
#   $1 = the build folder (target)
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
unpacked=$aars/unpacked
rm -rf "$unpacked" && mkdir -p "$unpacked" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"

# Unpacks one AAR with its classes into the given class folder.
unpack() { # $1 = the aar, $2 = the class folder
  local dir=$unpacked/$(basename "$1" .aar)
  unzip -q -o "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
  done
  return 0
}

res_args=(-S "$base/src/main/res")
packages=com.gn.android.common:com.gn.android.marketing.lib:com.gn.com.advertisement.lib
for aar in "$aars"/main/*.aar; do
  unpack "$aar" "$target/classes"
  dir=$unpacked/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$package" ] && packages+=":$package"
done
for aar in "$aars"/test/*.aar; do
  [ -f "$aars/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-aar-classes"
done

aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" -A "$base/src/main/assets" \
  -J "$target/generated-sources/r" --extra-packages "$packages" \
  -F "$target/resources.ap_"
