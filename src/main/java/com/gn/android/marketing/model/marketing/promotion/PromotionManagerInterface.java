package com.gn.android.marketing.model.marketing.promotion;

/**
 * Checks and processes promotion codes.
 */
public interface PromotionManagerInterface {
    boolean isPromotionCodeValid(String promotionCode);

    /**
     * Grants what a valid code promises.
     *
     * @return <code>true</code> if the code was valid and has been processed.
     */
    boolean processPromotionCode(String promotionCode);

    String getValidPromotionMessage();

    String getInvalidPromotionMessage();
}
