package com.dueeeke.videoplayer.ijk;

public final class R {

    public static final class attr {
        public static final int enableAudioFocus = 2130903325;
        public static final int looping = 2130903553;
        public static final int playerBackgroundColor = 2130903646;
        public static final int screenScaleType = 2130903675;

        private attr() {
        }
    }

    public static final class id {

        public static final int type_16_9 = 2131231235;
        public static final int type_4_3 = 2131231236;
        public static final int type_center_crop = 2131231237;
        public static final int type_default = 2131231238;
        public static final int type_match_parent = 2131231239;
        public static final int type_original = 2131231240;

        private id() {
        }
    }

    public static final class string {
        public static final int ijkplayer_dummy = 2131689527;

        private string() {
        }
    }

    public static final class styleable {
        public static final int VideoView_enableAudioFocus = 0;
        public static final int VideoView_looping = 1;
        public static final int VideoView_playerBackgroundColor = 2;
        public static final int VideoView_screenScaleType = 3;
        public static final int[] VideoView = new int[]{R.attr.enableAudioFocus, R.attr.looping, R.attr
            .playerBackgroundColor, R.attr.screenScaleType};

        private styleable() {
        }
    }

    private R() {
    }
}
