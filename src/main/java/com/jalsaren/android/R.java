package com.jalsaren.android;

public final class R {
    public static final class drawable {
        public static final int actionbar_back=0x7f020004;
        public static final int background=0x7f020009;
        public static final int background_l=0x7f02000a;
        public static final int claim_reward_down=0x7f020018;
        public static final int claim_reward_up=0x7f020019;
        public static final int claim_ui=0x7f02001a;
        public static final int close_down=0x7f02001b;
        public static final int close_ui=0x7f02001c;
        public static final int close_up=0x7f02001d;
        public static final int coins=0x7f02001e;
        public static final int done_down=0x7f020061;
        public static final int done_up=0x7f020062;
        public static final int enter_sb_name=0x7f020063;
        public static final int furniture=0x7f020066;
        public static final int get_reward_down=0x7f020067;
        public static final int get_reward_up=0x7f020068;
        public static final int getitem_down=0x7f020069;
        public static final int getitem_up=0x7f02006a;
        public static final int getreward_ui=0x7f02006b;
        public static final int gold_pot=0x7f02006c;
        public static final int i_dont_have_one_down=0x7f020070;
        public static final int i_dont_have_one_up=0x7f020071;
        public static final int ic_launcher=0x7f020072;
        public static final int icon=0x7f020079;
        public static final int idonthaveone_ui=0x7f02007a;
        public static final int layout_back=0x7f02007c;
        public static final int password=0x7f020084;
        public static final int potofgold=0x7f020085;
        public static final int present=0x7f020086;
        public static final int present_opened=0x7f020087;
        public static final int rounded_edges=0x7f02008a;
        public static final int sb_girl_image=0x7f02008c;
        public static final int secretbuilders=0x7f02008f;
        public static final int talk_bubble=0x7f02009f;
        public static final int username=0x7f0200a6;
        public static final int zombie_kitty_image=0x7f0200a8;
        public static final int zombie_kitty_price=0x7f0200a9;
        public static final int zombie_kitty_text=0x7f0200aa;
    }
    public static final class id {
        public static final int FrameLayout1=0x7f05001b;
        public static final int accountInfoAndLink=0x7f05005e;
        public static final int actTxt=0x7f05006d;
        public static final int advertisements=0x7f050010;
        public static final int alreadyTxt=0x7f05001d;
        public static final int bubbleText=0x7f050053;
        public static final int button3=0x7f05005f;
        public static final int cantGetTxt=0x7f05001f;
        public static final int claimRewardButton=0x7f050046;
        public static final int closeButton=0x7f050017;
        public static final int closeButton2=0x7f05004b;
        public static final int frameLayout1=0x7f050014;
        public static final int frameLayout12=0x7f050048;
        public static final int getAds=0x7f050012;
        public static final int getItemButton=0x7f050059;
        public static final int girlImage=0x7f050051;
        public static final int goldPot=0x7f05006c;
        public static final int imageView4=0x7f050015;
        public static final int imageView42=0x7f050049;
        public static final int imageView5=0x7f050016;
        public static final int imageView52=0x7f05004a;
        public static final int imageView6=0x7f050018;
        public static final int imageView62=0x7f05004c;
        public static final int itemDescription=0x7f050045;
        public static final int itemIcon=0x7f050043;
        public static final int itemName=0x7f050044;
        public static final int linearLayout2=0x7f050013;
        public static final int linearLayout22=0x7f050047;
        public static final int linearLayout3=0x7f050019;
        public static final int linearLayout32=0x7f05004d;
        public static final int linearLayout4=0x7f05001c;
        public static final int linearLayout40=0x7f05004f;
        public static final int linearLayout42=0x7f050050;
        public static final int linearLayout52=0x7f050052;
        public static final int message=0x7f050054;
        public static final int noRewardIcon=0x7f05001e;
        public static final int password=0x7f050057;
        public static final int presentImg=0x7f05007a;
        public static final int receivedTxt=0x7f05006b;
        public static final int rworldLogin=0x7f050011;
        public static final int scrollView1=0x7f05001a;
        public static final int scrollView12=0x7f05004e;
        public static final int userNameTextField=0x7f050056;
        public static final int userPasswordField=0x7f050058;
        public static final int userid=0x7f05006e;
        public static final int username=0x7f050055;
        public static final int wait_message=0x7f05007b;
        public static final int welcome=0x7f050079;
    }
    public static final class integer {
        public static final int appId=0x7f0a0005;
        public static final int connection_timeout=0x7f0a0002;
        public static final int secretbuilders_appid=0x7f0a0001;
        public static final int so_timeout=0x7f0a0003;
        public static final int store=0x7f0a0004;
    }
    public static final class layout {
        public static final int advertisements=0x7f030002;
        public static final int already_received=0x7f030003;
        public static final int main=0x7f030019;
        public static final int main2=0x7f03001a;
        public static final int main_reward=0x7f03001b;
        public static final int popup=0x7f03001d;
        public static final int received=0x7f030022;
        public static final int wait=0x7f030027;
    }
    public static final class string {
        public static final int app_name=0x7f080035;
        public static final int hello=0x7f080038;
        public static final int instructions=0x7f080036;
        public static final int secret=0x7f080039;
        public static final int secretbuilders_secret=0x7f080037;
        public static final int secretbuilders_url=0x7f080153;
    }
    public static final class style {
        public static final int AppTheme=0x7f090003;
    }
}
