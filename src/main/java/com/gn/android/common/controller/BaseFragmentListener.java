package com.gn.android.common.controller;

/**
 * Marks an activity that listens to the {@link BaseFragment}s it hosts: a fragment keeps such an activity as its
 * listener while it is attached to it.
 */
public interface BaseFragmentListener
{
}
