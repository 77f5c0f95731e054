/*
 * Lookup tables that turn an enum constant's ordinal into a small case number, so code can branch
 * on TextFormat and ParameterNamePolicy values by integer. The tables are filled once, in the
 * static initializer, when the class is first loaded.
 */
package com.baidu.media;

/**
 * Ordinal lookup tables for switches over {@link TextFormat} and {@link ParameterNamePolicy}.
 */
public final class EnumSwitchMaps {
  /**
   * The four TextFormat tables hold identical contents: PLAIN maps to 1, HTML to 2, and any other
   * constant keeps the default 0.
   */
  public static final int[] $SwitchMap$com$baidu$hbx$TextFormat = new int[TextFormat.values().length];
  public static final int[] $SwitchMap$com$baidu$hbx$TextFormat$;
  public static final int[] $SwitchMap$com$baidu$hbx$TextFormat$$;
  public static final int[] $SwitchMap$com$baidu$hbx$TextFormat$$$;
  public static final int[] $SwitchMap$com$baidu$hbx$ParameterNamePolicy;

  static {
    TextFormat plain = TextFormat.PLAIN;
    $SwitchMap$com$baidu$hbx$TextFormat[plain.ordinal()] = 1;
    TextFormat html = TextFormat.HTML;
    $SwitchMap$com$baidu$hbx$TextFormat[html.ordinal()] = 2;
    $SwitchMap$com$baidu$hbx$TextFormat$ = new int[TextFormat.values().length];
    $SwitchMap$com$baidu$hbx$TextFormat$[plain.ordinal()] = 1;
    $SwitchMap$com$baidu$hbx$TextFormat$[html.ordinal()] = 2;
    $SwitchMap$com$baidu$hbx$TextFormat$$ = new int[TextFormat.values().length];
    $SwitchMap$com$baidu$hbx$TextFormat$$[plain.ordinal()] = 1;
    $SwitchMap$com$baidu$hbx$TextFormat$$[html.ordinal()] = 2;
    $SwitchMap$com$baidu$hbx$TextFormat$$$ = new int[TextFormat.values().length];
    $SwitchMap$com$baidu$hbx$TextFormat$$$[plain.ordinal()] = 1;
    $SwitchMap$com$baidu$hbx$TextFormat$$$[html.ordinal()] = 2;
    // Sized from values().length so every ordinal is a valid index; ALL maps to 1,
    // ONLY_NON_SYNTHESIZED to 2 and NONE to 3.
    $SwitchMap$com$baidu$hbx$ParameterNamePolicy = new int[ParameterNamePolicy.values().length];
    $SwitchMap$com$baidu$hbx$ParameterNamePolicy[ParameterNamePolicy.ALL.ordinal()] = 1;
    $SwitchMap$com$baidu$hbx$ParameterNamePolicy[ParameterNamePolicy.ONLY_NON_SYNTHESIZED.ordinal()] = 2;
    $SwitchMap$com$baidu$hbx$ParameterNamePolicy[ParameterNamePolicy.NONE.ordinal()] = 3;
  }
}
