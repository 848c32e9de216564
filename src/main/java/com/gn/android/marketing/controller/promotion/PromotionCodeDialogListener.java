package com.gn.android.marketing.controller.promotion;

/**
 * Listens to a {@link PromotionCodeDialog}, which keeps it while a promotion code is checked.
 */
public interface PromotionCodeDialogListener {
}
