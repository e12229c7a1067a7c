package com.jalbebex.shoppilot;

public final class R {
  private R() { }
  public static final class drawable {
    public static int ic_shop_pilot = 2130968582;
    private drawable() { }
  }

  public static final class font {
    public static int audiowide_regular = 2131034112;
    public static int michroma_regular = 2131034113;
    public static int rajdhani_bold = 2131034114;
    public static int rajdhani_medium = 2131034115;
    public static int rajdhani_regular = 2131034116;
    public static int rajdhani_semibold = 2131034117;
    private font() { }
  }
}
