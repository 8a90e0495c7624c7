/*
 * Maps drawable resource names to int ids as public static final fields, following the Android
 * R-class convention, with no methods, instances or mutable state. The ids split into a five-entry
 * logo_ group and a contiguous block of ssdk_ entries. That block holds two platform logo sets, a
 * plain one and a skyblue one with checked variants, plus page, title and list images. Code refers
 * to a field rather than a string, so a mistyped name fails at compile time instead of at lookup.
 */
package com.garbenor.gdwx3;

/**
 * Every field has a constant initializer, so each is a compile-time constant that javac copies
 * into any class that reads it. After a value here changes, every class that uses it must be
 * recompiled, or it keeps the old number.
 */
public final class R$drawable {
    /**
     * The five logo_ ids take 2130837652 through 2130837656 in declaration order. That range is
     * separate from the ssdk_ block, which starts at 2130837764, so the two groups share no value.
     */
    public static final int logo_qq = 2130837652;
    public static final int logo_qzone = 2130837653;
    public static final int logo_sinaweibo = 2130837654;
    public static final int logo_wechat = 2130837655;
    public static final int logo_wechatmoments = 2130837656;
    
    /**
     * From here through ssdk_auth_title_back, the 155 fields take each value from 2130837764 to
     * 2130837918 exactly once, and the value rises with the alphabetical order of the name. This
     * section is declared roughly from the top of that range downward, so ssdk_title_div holds the
     * largest value and ssdk_auth_title_back the smallest.
     */
    public static final int ssdk_title_div = 2130837918;
    public static final int ssdk_oks_yaoyiyao = 2130837917;
    public static final int ssdk_oks_title_shadow = 2130837916;
    public static final int ssdk_oks_title_back = 2130837915;
    public static final int ssdk_oks_skyblue_platform_checked_disabled = 2130837911;
    public static final int ssdk_oks_skyblue_platform_checked = 2130837910;
    /**
     * Each skyblue logo has a _checked twin whose id is exactly one higher: youdao is 2130837908
     * and youdao_checked is 2130837909. The same +1 holds for all forty-two pairs, down to
     * alipayshare at 2130837826 and 2130837827.
     */
    public static final int ssdk_oks_skyblue_logo_youdao = 2130837908;
    public static final int ssdk_oks_skyblue_logo_youdao_checked = 2130837909;
    public static final int ssdk_oks_skyblue_logo_yixinmoments = 2130837906;
    public static final int ssdk_oks_skyblue_logo_yixinmoments_checked = 2130837907;
    public static final int ssdk_oks_skyblue_logo_yixin = 2130837904;
    public static final int ssdk_oks_skyblue_logo_yixin_checked = 2130837905;
    public static final int ssdk_oks_skyblue_logo_whatsapp = 2130837902;
    public static final int ssdk_oks_skyblue_logo_whatsapp_checked = 2130837903;
    public static final int ssdk_oks_skyblue_logo_wechatmoments = 2130837900;
    public static final int ssdk_oks_skyblue_logo_wechatmoments_checked = 2130837901;
    public static final int ssdk_oks_skyblue_logo_wechatfavorite = 2130837898;
    public static final int ssdk_oks_skyblue_logo_wechatfavorite_checked = 2130837899;
    public static final int ssdk_oks_skyblue_logo_wechat = 2130837896;
    public static final int ssdk_oks_skyblue_logo_wechat_checked = 2130837897;
    public static final int ssdk_oks_skyblue_logo_vkontakte = 2130837894;
    public static final int ssdk_oks_skyblue_logo_vkontakte_checked = 2130837895;
    public static final int ssdk_oks_skyblue_logo_twitter = 2130837892;
    public static final int ssdk_oks_skyblue_logo_twitter_checked = 2130837893;
    public static final int ssdk_oks_skyblue_logo_tumblr = 2130837890;
    public static final int ssdk_oks_skyblue_logo_tumblr_checked = 2130837891;
    public static final int ssdk_oks_skyblue_logo_tencentweibo = 2130837888;
    public static final int ssdk_oks_skyblue_logo_tencentweibo_checked = 2130837889;
    public static final int ssdk_oks_skyblue_logo_sohusuishenkan = 2130837886;
    public static final int ssdk_oks_skyblue_logo_sohusuishenkan_checked = 2130837887;
    public static final int ssdk_oks_skyblue_logo_sohumicroblog = 2130837884;
    public static final int ssdk_oks_skyblue_logo_sohumicroblog_checked = 2130837885;
    /**
     * Here the _checked field is declared first, unlike its neighbours. The values still follow
     * the pair rule, 2130837882 for the plain logo and 2130837883 for the checked one, so
     * declaration order within a pair carries no meaning.
     */
    public static final int ssdk_oks_skyblue_logo_sinaweibo_checked = 2130837883;
    public static final int ssdk_oks_skyblue_logo_sinaweibo = 2130837882;
    public static final int ssdk_oks_skyblue_logo_shortmessage = 2130837880;
    public static final int ssdk_oks_skyblue_logo_shortmessage_checked = 2130837881;
    public static final int ssdk_oks_skyblue_logo_renren = 2130837878;
    public static final int ssdk_oks_skyblue_logo_renren_checked = 2130837879;
    public static final int ssdk_oks_skyblue_logo_qzone = 2130837876;
    public static final int ssdk_oks_skyblue_logo_qzone_checked = 2130837877;
    public static final int ssdk_oks_skyblue_logo_qq = 2130837874;
    public static final int ssdk_oks_skyblue_logo_qq_checked = 2130837875;
    public static final int ssdk_oks_skyblue_logo_pocket = 2130837872;
    public static final int ssdk_oks_skyblue_logo_pocket_checked = 2130837873;
    public static final int ssdk_oks_skyblue_logo_pinterest = 2130837870;
    public static final int ssdk_oks_skyblue_logo_pinterest_checked = 2130837871;
    public static final int ssdk_oks_skyblue_logo_neteasemicroblog = 2130837868;
    public static final int ssdk_oks_skyblue_logo_neteasemicroblog_checked = 2130837869;
    public static final int ssdk_oks_skyblue_logo_mingdao = 2130837866;
    public static final int ssdk_oks_skyblue_logo_mingdao_checked = 2130837867;
    public static final int ssdk_oks_skyblue_logo_linkedin = 2130837864;
    public static final int ssdk_oks_skyblue_logo_linkedin_checked = 2130837865;
    public static final int ssdk_oks_skyblue_logo_line = 2130837862;
    public static final int ssdk_oks_skyblue_logo_line_checked = 2130837863;
    public static final int ssdk_oks_skyblue_logo_laiwangmoments = 2130837860;
    public static final int ssdk_oks_skyblue_logo_laiwangmoments_checked = 2130837861;
    public static final int ssdk_oks_skyblue_logo_kakaotalk = 2130837858;
    public static final int ssdk_oks_skyblue_logo_kakaotalk_checked = 2130837859;
    public static final int ssdk_oks_skyblue_logo_kakaostory = 2130837856;
    public static final int ssdk_oks_skyblue_logo_kakaostory_checked = 2130837857;
    public static final int ssdk_oks_skyblue_logo_kaixin = 2130837854;
    public static final int ssdk_oks_skyblue_logo_kaixin_checked = 2130837855;
    public static final int ssdk_oks_skyblue_logo_instapaper = 2130837852;
    public static final int ssdk_oks_skyblue_logo_instapaper_checked = 2130837853;
    public static final int ssdk_oks_skyblue_logo_instagram = 2130837850;
    public static final int ssdk_oks_skyblue_logo_instagram_checked = 2130837851;
    public static final int ssdk_oks_skyblue_logo_googleplus = 2130837848;
    public static final int ssdk_oks_skyblue_logo_googleplus_checked = 2130837849;
    public static final int ssdk_oks_skyblue_logo_foursquare = 2130837846;
    public static final int ssdk_oks_skyblue_logo_foursquare_checked = 2130837847;
    public static final int ssdk_oks_skyblue_logo_flickr = 2130837844;
    public static final int ssdk_oks_skyblue_logo_flickr_checked = 2130837845;
    public static final int ssdk_oks_skyblue_logo_facebookmessenger = 2130837842;
    public static final int ssdk_oks_skyblue_logo_facebookmessenger_checked = 2130837843;
    public static final int ssdk_oks_skyblue_logo_facebook = 2130837840;
    public static final int ssdk_oks_skyblue_logo_facebook_checked = 2130837841;
    public static final int ssdk_oks_skyblue_logo_evernote = 2130837838;
    public static final int ssdk_oks_skyblue_logo_evernote_checked = 2130837839;
    public static final int ssdk_oks_skyblue_logo_email = 2130837836;
    public static final int ssdk_oks_skyblue_logo_email_checked = 2130837837;
    public static final int ssdk_oks_skyblue_logo_dropbox = 2130837834;
    public static final int ssdk_oks_skyblue_logo_dropbox_checked = 2130837835;
    public static final int ssdk_oks_skyblue_logo_douban = 2130837832;
    public static final int ssdk_oks_skyblue_logo_douban_checked = 2130837833;
    public static final int ssdk_oks_skyblue_logo_bluetooth = 2130837830;
    public static final int ssdk_oks_skyblue_logo_bluetooth_checked = 2130837831;
    public static final int ssdk_oks_skyblue_logo_baidutieba = 2130837828;
    public static final int ssdk_oks_skyblue_logo_baidutieba_checked = 2130837829;
    public static final int ssdk_oks_skyblue_logo_alipayshare = 2130837826;
    public static final int ssdk_oks_skyblue_logo_alipayshare_checked = 2130837827;
    /**
     * The editpage and actionbar images take 2130837819 through 2130837825, directly below the
     * first skyblue logo at 2130837826. This matches their place in name order: actionbar, then
     * editpage, then logo.
     */
    public static final int ssdk_oks_skyblue_editpage_image_remove = 2130837825;
    public static final int ssdk_oks_skyblue_editpage_image_bg = 2130837824;
    public static final int ssdk_oks_skyblue_editpage_divider = 2130837823;
    public static final int ssdk_oks_skyblue_editpage_close = 2130837822;
    public static final int ssdk_oks_skyblue_editpage_bg = 2130837821;
    public static final int ssdk_oks_skyblue_actionbar_ok_btn = 2130837820;
    public static final int ssdk_oks_skyblue_actionbar_back_btn = 2130837819;
    /**
     * These three list entries are declared after the logos but hold 2130837912 to 2130837914,
     * just above platform_checked_disabled at 2130837911. That matches name order, where
     * platform_list sorts after platform_checked.
     */
    public static final int ssdk_oks_skyblue_platform_list_selector = 2130837914;
    public static final int ssdk_oks_skyblue_platform_list_item_selected = 2130837913;
    public static final int ssdk_oks_skyblue_platform_list_item = 2130837912;
    public static final int ssdk_oks_shake_to_share_back = 2130837818;
    /**
     * img_cancel is declared among higher values but holds 2130837774. That places it between
     * edittext_back (2130837773) and light_blue_point (2130837775), where its name falls
     * alphabetically.
     */
    public static final int ssdk_oks_img_cancel = 2130837774;
    public static final int ssdk_oks_ptr_ptr = 2130837817;
    public static final int ssdk_oks_pin = 2130837816;
    /**
     * The plain logo set runs from alipay at 2130837776 to youdao at 2130837815, with one id per
     * platform and no checked variant. Its keys differ from the skyblue set's: it has alipay and
     * laiwang, while sohumicroblog, neteasemicroblog, baidutieba and alipayshare appear only in
     * the skyblue set. A platform name therefore cannot be assumed to resolve in both sets.
     */
    public static final int ssdk_oks_logo_youdao = 2130837815;
    public static final int ssdk_oks_logo_yixinmoments = 2130837814;
    public static final int ssdk_oks_logo_yixin = 2130837813;
    public static final int ssdk_oks_logo_whatsapp = 2130837812;
    public static final int ssdk_oks_logo_wechatmoments = 2130837811;
    public static final int ssdk_oks_logo_wechatfavorite = 2130837810;
    public static final int ssdk_oks_logo_wechat = 2130837809;
    public static final int ssdk_oks_logo_vkontakte = 2130837808;
    public static final int ssdk_oks_logo_twitter = 2130837807;
    public static final int ssdk_oks_logo_tumblr = 2130837806;
    public static final int ssdk_oks_logo_tencentweibo = 2130837805;
    public static final int ssdk_oks_logo_sohusuishenkan = 2130837804;
    public static final int ssdk_oks_logo_sinaweibo = 2130837803;
    public static final int ssdk_oks_logo_shortmessage = 2130837802;
    public static final int ssdk_oks_logo_renren = 2130837801;
    public static final int ssdk_oks_logo_qzone = 2130837800;
    public static final int ssdk_oks_logo_qq = 2130837799;
    public static final int ssdk_oks_logo_pocket = 2130837798;
    public static final int ssdk_oks_logo_pinterest = 2130837797;
    public static final int ssdk_oks_logo_mingdao = 2130837796;
    public static final int ssdk_oks_logo_linkedin = 2130837795;
    public static final int ssdk_oks_logo_line = 2130837794;
    public static final int ssdk_oks_logo_laiwangmoments = 2130837793;
    public static final int ssdk_oks_logo_laiwang = 2130837792;
    public static final int ssdk_oks_logo_kakaotalk = 2130837791;
    public static final int ssdk_oks_logo_kakaostory = 2130837790;
    public static final int ssdk_oks_logo_kaixin = 2130837789;
    public static final int ssdk_oks_logo_instapaper = 2130837788;
    public static final int ssdk_oks_logo_instagram = 2130837787;
    public static final int ssdk_oks_logo_googleplus = 2130837786;
    public static final int ssdk_oks_logo_foursquare = 2130837785;
    public static final int ssdk_oks_logo_flickr = 2130837784;
    public static final int ssdk_oks_logo_facebookmessenger = 2130837783;
    public static final int ssdk_oks_logo_facebook = 2130837782;
    public static final int ssdk_oks_logo_evernote = 2130837781;
    public static final int ssdk_oks_logo_email = 2130837780;
    /**
     * Unlike the descending run around it, douban (2130837778) is declared before dropbox
     * (2130837779). Line order in this file cannot be used to infer a value, so read the number.
     */
    public static final int ssdk_oks_logo_douban = 2130837778;
    public static final int ssdk_oks_logo_dropbox = 2130837779;
    public static final int ssdk_oks_logo_bluetooth = 2130837777;
    public static final int ssdk_oks_logo_alipay = 2130837776;
    public static final int ssdk_oks_light_blue_point = 2130837775;
    public static final int ssdk_oks_edittext_back = 2130837773;
    public static final int ssdk_oks_classic_platform_corners_bg = 2130837772;
    public static final int ssdk_oks_btn_back_nor = 2130837771;
    public static final int ssdk_oks_blue_point = 2130837770;
    public static final int ssdk_oks_auth_title_back = 2130837769;
    /**
     * The two follow checkbox images differ only by suffix: chd is 2130837767 and unc is
     * 2130837768. They are the lowest ssdk_oks_ ids.
     */
    public static final int ssdk_oks_auth_follow_cb_unc = 2130837768;
    public static final int ssdk_oks_auth_follow_cb_chd = 2130837767;
    
    /**
     * The three ssdk_ entries without oks_ hold the bottom of the block, 2130837764 to 2130837766,
     * again in name order: auth_title_back, back_arr, logo.
     */
    public static final int ssdk_logo = 2130837766;
    public static final int ssdk_back_arr = 2130837765;
    /**
     * This id, 2130837764, is separate from ssdk_oks_auth_title_back (2130837769) despite the
     * similar name.
     */
    public static final int ssdk_auth_title_back = 2130837764;
}
