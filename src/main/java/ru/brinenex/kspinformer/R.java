package ru.brinenex.kspinformer;

public final class R {
    public static final class array {
        public static final int entries_lang=0x7f060000;
        public static final int entries_theme=0x7f060002;
        public static final int entryvalues_lang=0x7f060001;
        public static final int entryvalues_theme=0x7f060003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bop_prev=0x7f020000;
        public static final int dres_prev=0x7f020001;
        public static final int duna_prev=0x7f020002;
        public static final int eeloo_prev=0x7f020003;
        public static final int eve_prev=0x7f020004;
        public static final int gilly_prev=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int ike_prev=0x7f020007;
        public static final int jool_prev=0x7f020008;
        public static final int kerbin_prev=0x7f020009;
        public static final int laythe_prev=0x7f02000a;
        public static final int minmus_prev=0x7f02000b;
        public static final int moho_prev=0x7f02000c;
        public static final int mun_prev=0x7f02000d;
        public static final int pol_prev=0x7f02000e;
        public static final int tylo_prev=0x7f02000f;
        public static final int vall_prev=0x7f020010;
    }
    public static final class id {
        public static final int adView=0x7f0a0003;
        public static final int category_list=0x7f0a0008;
        public static final int element_icon=0x7f0a0004;
        public static final int element_short_decr=0x7f0a0007;
        public static final int element_title=0x7f0a0005;
        public static final int ksp_link=0x7f0a0002;
        public static final int label=0x7f0a0006;
        public static final int menu_about=0x7f0a000f;
        public static final int menu_quit=0x7f0a000e;
        public static final int menu_settings=0x7f0a000d;
        public static final int more_layout=0x7f0a0000;
        public static final int more_title=0x7f0a0009;
        public static final int prop_decr=0x7f0a000c;
        public static final int prop_title=0x7f0a000b;
        public static final int property_list=0x7f0a000a;
        public static final int supernova_link=0x7f0a0001;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int element_layout=0x7f030001;
        public static final int main_layout=0x7f030002;
        public static final int more_layout=0x7f030003;
        public static final int property_element_layout=0x7f030004;
    }
    public static final class menu {
        public static final int activity_about=0x7f090000;
        public static final int context_menu=0x7f090001;
    }
    public static final class raw {
        public static final int planets_en=0x7f050000;
        public static final int planets_ru=0x7f050001;
        public static final int properties_en=0x7f050002;
        public static final int properties_ru=0x7f050003;
    }
    public static final class string {
        public static final int LangDialogTitle=0x7f070005;
        public static final int LangSummary=0x7f070006;
        public static final int LangTitle=0x7f070004;
        public static final int ThemeDialogTitle=0x7f07000b;
        public static final int ThemeSummary=0x7f07000c;
        public static final int ThemeTitle=0x7f07000a;
        public static final int about=0x7f070008;
        public static final int admob_publisher_id=0x7f070009;
        public static final int app_name=0x7f070000;
        public static final int dev=0x7f07000f;
        public static final int element_preview=0x7f070003;
        public static final int ksp=0x7f070013;
        public static final int ksp_url=0x7f070014;
        public static final int menu_settings=0x7f070001;
        public static final int quit=0x7f070007;
        public static final int supernova_group=0x7f070010;
        public static final int supernova_group_url=0x7f070011;
        public static final int theme_black=0x7f07000e;
        public static final int theme_white=0x7f07000d;
        public static final int ths=0x7f070012;
        public static final int title_main=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppThemeBlack=0x7f080001;
        public static final int AppThemeLite=0x7f080002;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
