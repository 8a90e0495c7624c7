/*
 * Maps string resource names to int ids as compile-time constant fields in the Android R-class
 * convention, with no methods or state. The 89 fields hold each value from 2131296425 to
 * 2131296513 exactly once. They are declared mostly in name order rather than value order, so
 * position in the file says nothing about the number. By name prefix, the groups include
 * per-platform entries, _client_inavailable entries, ssdk_oks_ entries and instapaper entries.
 */
package com.garbenor.gdwx3;

public final class R$string {
    public static final int ssdk_baidutieba = 2131296503;
    public static final int ssdk_baidutieba_client_inavailable = 2131296456;
    public static final int ssdk_bluetooth = 2131296493;
    public static final int ssdk_douban = 2131296474;
    public static final int ssdk_dropbox = 2131296484;
    public static final int ssdk_email = 2131296469;
    public static final int ssdk_evernote = 2131296476;
    public static final int ssdk_facebook = 2131296465;
    public static final int ssdk_facebookmessenger = 2131296502;
    public static final int ssdk_flickr = 2131296482;
    public static final int ssdk_foursquare = 2131296479;
    /**
     * This message is keyed google_plus, while the platform entry below is googleplus. Appending
     * _client_inavailable to ssdk_googleplus therefore does not name this field.
     */
    public static final int ssdk_google_plus_client_inavailable = 2131296447;
    public static final int ssdk_googleplus = 2131296478;
    public static final int ssdk_instagram = 2131296486;
    public static final int ssdk_instagram_client_inavailable = 2131296450;
    /**
     * The Instapaper-related entries are split in two. The login_html entry holds 2131296425, the
     * lowest id in the class, while the display name and its email, pwd, login, logining and
     * email_or_password_incorrect entries hold 2131296496 to 2131296501.
     */
    public static final int ssdk_instapager_email_or_password_incorrect = 2131296501;
    public static final int ssdk_instapager_login_html = 2131296425;
    public static final int ssdk_instapaper = 2131296496;
    public static final int ssdk_instapaper_email = 2131296497;
    public static final int ssdk_instapaper_login = 2131296499;
    public static final int ssdk_instapaper_logining = 2131296500;
    public static final int ssdk_instapaper_pwd = 2131296498;
    public static final int ssdk_kaixin = 2131296468;
    public static final int ssdk_kakaostory = 2131296491;
    public static final int ssdk_kakaostory_client_inavailable = 2131296454;
    public static final int ssdk_kakaotalk = 2131296490;
    public static final int ssdk_kakaotalk_client_inavailable = 2131296453;
    public static final int ssdk_laiwang = 2131296504;
    public static final int ssdk_laiwang_client_inavailable = 2131296457;
    public static final int ssdk_laiwangmoments = 2131296505;
    public static final int ssdk_line = 2131296492;
    public static final int ssdk_line_client_inavailable = 2131296452;
    public static final int ssdk_linkedin = 2131296477;
    public static final int ssdk_mingdao = 2131296489;
    public static final int ssdk_mingdao_share_content = 2131296510;
    public static final int ssdk_neteasemicroblog = 2131296473;
    /**
     * The ssdk_oks_ entries, plus share_cancel, occupy 2131296426 to 2131296442. share_cancel is
     * declared at the end of the class, but its value 2131296434 lies between share_canceled
     * (2131296433) and select_one_plat_at_least (2131296435).
     */
    public static final int ssdk_oks_cancel = 2131296426;
    public static final int ssdk_oks_finish = 2131296427;
    public static final int ssdk_oks_list_friends = 2131296436;
    public static final int ssdk_oks_multi_share = 2131296431;
    public static final int ssdk_oks_pull_to_refresh = 2131296438;
    public static final int ssdk_oks_refreshing = 2131296440;
    public static final int ssdk_oks_release_to_refresh = 2131296439;
    public static final int ssdk_oks_select_a_friend = 2131296442;
    public static final int ssdk_oks_select_one_plat_at_least = 2131296435;
    public static final int ssdk_oks_shake2share = 2131296441;
    public static final int ssdk_oks_share = 2131296430;
    public static final int ssdk_oks_share_canceled = 2131296433;
    public static final int ssdk_oks_share_completed = 2131296432;
    public static final int ssdk_oks_share_failed = 2131296437;
    public static final int ssdk_oks_share_to = 2131296429;
    public static final int ssdk_oks_sharing = 2131296428;
    public static final int ssdk_pinterest = 2131296481;
    public static final int ssdk_pinterest_client_inavailable = 2131296449;
    public static final int ssdk_pocket = 2131296495;
    public static final int ssdk_qq = 2131296480;
    public static final int ssdk_qq_client_inavailable = 2131296448;
    public static final int ssdk_qzone = 2131296461;
    public static final int ssdk_renren = 2131296467;
    /**
     * The share_to_ entries and mingdao_share_content fill 2131296507 to 2131296511 in the order
     * baidutieba, qzone, qq, mingdao_share_content, mingdao. share_to_qzone_default follows at
     * 2131296512.
     */
    public static final int ssdk_share_to_baidutieba = 2131296507;
    public static final int ssdk_share_to_mingdao = 2131296511;
    public static final int ssdk_share_to_qq = 2131296509;
    public static final int ssdk_share_to_qzone = 2131296508;
    public static final int ssdk_share_to_qzone_default = 2131296512;
    public static final int ssdk_shortmessage = 2131296470;
    public static final int ssdk_sinaweibo = 2131296459;
    public static final int ssdk_sohumicroblog = 2131296471;
    public static final int ssdk_sohusuishenkan = 2131296472;
    public static final int ssdk_tencentweibo = 2131296460;
    public static final int ssdk_tumblr = 2131296483;
    public static final int ssdk_twitter = 2131296466;
    public static final int ssdk_use_login_button = 2131296513;
    public static final int ssdk_vkontakte = 2131296485;
    public static final int ssdk_website = 2131296444;
    public static final int ssdk_wechat = 2131296462;
    /**
     * The thirteen _client_inavailable messages are contiguous, 2131296446 to 2131296458, running
     * wechat, google_plus, qq, pinterest, instagram, yixin, line, kakaotalk, kakaostory, whatsapp,
     * baidutieba, laiwang, alipay. A platform without such a field, twitter for example, has no
     * such message here.
     */
    public static final int ssdk_wechat_client_inavailable = 2131296446;
    public static final int ssdk_wechatfavorite = 2131296464;
    public static final int ssdk_wechatmoments = 2131296463;
    public static final int ssdk_weibo_oauth_regiseter = 2131296443;
    public static final int ssdk_weibo_upload_content = 2131296445;
    public static final int ssdk_whatsapp = 2131296494;
    public static final int ssdk_whatsapp_client_inavailable = 2131296455;
    public static final int ssdk_yixin = 2131296487;
    public static final int ssdk_yixin_client_inavailable = 2131296451;
    public static final int ssdk_yixinmoments = 2131296488;
    public static final int ssdk_youdao = 2131296475;
    
    /**
     * alipay is declared apart from the sorted list above. Its name id is 2131296506, and its
     * client message at 2131296458 is the top of the contiguous message block.
     */
    public static final int ssdk_alipay = 2131296506;
    public static final int ssdk_alipay_client_inavailable = 2131296458;
    
    public static final int share_cancel = 2131296434;
}
