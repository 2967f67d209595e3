package kuba.livewall.clocks.numbertree;

public final class R
{
    public static final class xml
    {
       public final static int
           timeart_settings    = 0x7f030000,
           wtimeart            = 0x7f030001;
    }

    public final static class string
    {
        public final static int
          artware_software                = 0x7f050000
         ,timeart_set_backg_summary       = 0x7f050001
         ,timeart_set_backg_title         = 0x7f050002
         ,timeart_set_category1_title     = 0x7f050003
         ,timeart_set_category2_title     = 0x7f050004
         ,timeart_set_category3_title     = 0x7f050005
         ,timeart_set_category_title      = 0x7f050006
         ,timeart_set_ldens_summary       = 0x7f050007
         ,timeart_set_ldens_title         = 0x7f050008
         ,timeart_set_line_summary        = 0x7f050009
         ,timeart_set_line_title          = 0x7f05000a
         ,timeart_set_link0_summary       = 0x7f05000b
         ,timeart_set_link0_title         = 0x7f05000c
         ,timeart_set_link1_summary       = 0x7f05000d
         ,timeart_set_link1_title         = 0x7f05000e
         ,timeart_set_link2_summary       = 0x7f05000f
         ,timeart_set_link2_title         = 0x7f050010
         ,timeart_set_link4_summary       = 0x7f050011
         ,timeart_set_link4_title         = 0x7f050012
         ,timeart_set_link5_summary       = 0x7f050013
         ,timeart_set_link5_title         = 0x7f050014
         ,timeart_set_link_summary        = 0x7f050015
         ,timeart_set_link_title          = 0x7f050016
         ,timeart_set_more_summary        = 0x7f050017
         ,timeart_set_more_title          = 0x7f050018
         ,timeart_set_offset_summary      = 0x7f050019
         ,timeart_set_offset_title        = 0x7f05001a
         ,timeart_set_place_summary       = 0x7f05001b
         ,timeart_set_place_title         = 0x7f05001c
         ,timeart_set_recurs_summary      = 0x7f05001d
         ,timeart_set_recurs_title        = 0x7f05001e
         ,timeart_set_reset_summary       = 0x7f05001f
         ,timeart_set_reset_title         = 0x7f050020
         ,timeart_set_season_summary      = 0x7f050021
         ,timeart_set_season_title        = 0x7f050022
         ,timeart_set_size_summary        = 0x7f050023
         ,timeart_set_size_title          = 0x7f050024
         ,timeart_set_steps_summary       = 0x7f050025
         ,timeart_set_steps_title         = 0x7f050026
         ,timeart_set_text_summary        = 0x7f050027
         ,timeart_set_text_title          = 0x7f050028
         ,timeart_set_timezone_summary    = 0x7f050029
         ,timeart_set_timezone_title      = 0x7f05002a
         ,timeart_settings                = 0x7f05002b
         ,timeart_settings_summary        = 0x7f05002c
         ,timeart_settings_title          = 0x7f05002d
         ,wallpaper_timeart               = 0x7f05002e
         ,wallpapers                      = 0x7f05002f;
    }

    public final static class drawable
    {
       public final static int
              nbt_ico = 0x7f020000
         ,treeoid_ico = 0x7f020001;
    }

    public final static class attr
    {
    }

    public final static class array
    {
       public final static int
         timeart_backg           = 0x7f040000
        ,timeart_backg_value     = 0x7f040001
        ,timeart_place           = 0x7f040002
        ,timeart_place_value     = 0x7f040003
        ,timeart_recurs          = 0x7f040004
        ,timeart_recurs_value    = 0x7f040005
        ,timeart_season          = 0x7f040006
        ,timeart_season_value    = 0x7f040007
        ,timeart_size            = 0x7f040008
        ,timeart_size_value      = 0x7f040009
        ,timeart_text            = 0x7f04000a
        ,timeart_text_value      = 0x7f04000b
        ,timeart_timezone        = 0x7f04000c
        ,timeart_timezone_value  = 0x7f04000d;
    }
}
