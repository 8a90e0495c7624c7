/*
 * Holds int view ids as static final fields in the Android R-class convention, with no methods or
 * instance state. Most fields have constant initializers, while the five pop_ fields get their
 * values in the static block.
 */
package com.garbenor.gdwx3;

public final class R$id {
    /**
     * The twenty ids from atDescTextView to gridView cover 2131231073 through 2131231092 once
     * each, though they are declared out of numeric order.
     */
    public static final int atDescTextView = 2131231084;
    public static final int atLayout = 2131231079;
    public static final int atTextView = 2131231083;
    public static final int actionbarLayout = 2131231073;
    public static final int checkedImageView = 2131231092;
    public static final int nameTextView = 2131231091;
    public static final int logoImageView = 2131231090;
    public static final int okImageView = 2131231088;
    public static final int backImageView = 2131231087;
    public static final int divider = 2131231077;
    public static final int closeImageView = 2131231076;
    public static final int titleEditText = 2131231075;
    public static final int mainRelLayout = 2131231074;
    public static final int textCounterTextView = 2131231080;
    public static final int imageView = 2131231085;
    public static final int imageRemoveBtn = 2131231086;
    public static final int hScrollView = 2131231081;
    public static final int imagesLinearLayout = 2131231082;
    public static final int textEditText = 2131231078;
    public static final int gridView = 2131231089;
    public static final int shareView=2131230831;
    /**
     * Because these five are not constant expressions, they cannot serve as case labels in a
     * switch statement, so compare them with if/else.
     */
    public static final int pop_weixin_friend;
    public static final int pop_weixin_friends_circle;
    public static final int pop_sinaweibo;
    public static final int pop_qq;
    public static final int pop_qq_zone;
    public static final int cancel_share=2131230837;
    public static final int titleLayout=2131230906;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Each blank final must be assigned exactly once here, or the class fails to compile. The
        // values fill 2131230832 to 2131230836, between shareView and cancel_share.
        pop_qq = 2131230835;
        pop_qq_zone = 2131230836;
        pop_sinaweibo = 2131230834;
        pop_weixin_friend = 2131230832;
        pop_weixin_friends_circle = 2131230833;
    }
}
