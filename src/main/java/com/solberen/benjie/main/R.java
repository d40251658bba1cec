package com.solberen.benjie.main;

public final class R {
    public static final class string {
        
        public static final int boardContentString = 2131099710;
        public static final int boardGotItString = 2131099711;
        public static final int boardTitleString = 2131099712;
        public static final int cancelString = 2131099713;
        public static final int confirmString = 2131099714;
        public static final int getPermissinsFailString = 2131099715;
        public static final int getPermissinsOverString = 2131099716;
        public static final int goSettingContentString = 2131099717;
        public static final int goSettingTitleString = 2131099718;
        public static final int tipContentString = 2131099719;
        public static final int tipTitleString = 2131099720;
    }
}
