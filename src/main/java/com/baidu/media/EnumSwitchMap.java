/*
 * Holds one int table per enum type. Each table is indexed by a constant's ordinal and holds a
 * small 1-based case number, so a switch over any of these enums can branch on a fixed int instead
 * of on ordinals, which shift when constants are reordered. All tables are filled once during
 * class initialization, before any reader can reach them. Each table's length comes from
 * values().length, so every ordinal of its enum is a valid index.
 */
package com.baidu.media;

/**
 * Ordinal lookup tables for switches on enums
 */
public final class EnumSwitchMap
{
    /**
     * Only this table is allocated at its declaration. The rest are blank finals that the static
     * block must assign exactly once, each before its slots are written.
     */
    public static final int[] $SwitchMap$com$baidu$hbx$CallableKind = new int[CallableKind.values().length];
    public static final int[] $SwitchMap$com$baidu$hbx$CallableModel$Kind;
    public static final int[] $SwitchMap$com$baidu$hbx$Modality;
    public static final int[] $SwitchMap$com$baidu$hbx$ModalityKind;
    public static final int[] $SwitchMap$com$baidu$hbx$VisibilityKind;
    public static final int[] $SwitchMap$com$baidu$hbx$KotlinClassModel$Kind;
    public static final int[] $SwitchMap$com$baidu$hbx$ClassKind;
    public static final int[] $SwitchMap$com$baidu$hbx$TypeParameterModel$Variance;
    public static final int[] $SwitchMap$com$baidu$hbx$TypeModel$Argument$Projection;

    /**
     * Runs once when the class is first initialized. The statements run in order, so each array
     * exists before its slots are set.
     */
    static
    {
        // Case numbers follow the listed order, so DECLARATION gets 1 and SYNTHESIZED gets 4. Any
        // constant left out keeps the array default of 0, which is never used as a case number
        // here.
        $SwitchMap$com$baidu$hbx$CallableKind[CallableKind.DECLARATION.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$CallableKind[CallableKind.FAKE_OVERRIDE.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$CallableKind[CallableKind.DELEGATION.ordinal()] = 3;
        $SwitchMap$com$baidu$hbx$CallableKind[CallableKind.SYNTHESIZED.ordinal()] = 4;
        $SwitchMap$com$baidu$hbx$CallableModel$Kind = new int[CallableModel.Kind.values().length];
        $SwitchMap$com$baidu$hbx$CallableModel$Kind[CallableModel.Kind.DECLARATION.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$CallableModel$Kind[CallableModel.Kind.FAKE_OVERRIDE.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$CallableModel$Kind[CallableModel.Kind.DELEGATION.ordinal()] = 3;
        $SwitchMap$com$baidu$hbx$CallableModel$Kind[CallableModel.Kind.SYNTHESIZED.ordinal()] = 4;
        // Modality and ModalityKind get the same numbering, FINAL 1 to SEALED 4. They still need
        // separate tables because they are different enums with their own ordinals.
        $SwitchMap$com$baidu$hbx$Modality = new int[Modality.values().length];
        $SwitchMap$com$baidu$hbx$Modality[Modality.FINAL.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$Modality[Modality.OPEN.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$Modality[Modality.ABSTRACT.ordinal()] = 3;
        $SwitchMap$com$baidu$hbx$Modality[Modality.SEALED.ordinal()] = 4;
        $SwitchMap$com$baidu$hbx$ModalityKind = new int[ModalityKind.values().length];
        $SwitchMap$com$baidu$hbx$ModalityKind[ModalityKind.FINAL.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$ModalityKind[ModalityKind.OPEN.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$ModalityKind[ModalityKind.ABSTRACT.ordinal()] = 3;
        $SwitchMap$com$baidu$hbx$ModalityKind[ModalityKind.SEALED.ordinal()] = 4;
        // The six constants are numbered 1 to 6 in the order listed here, which need not match
        // their declared order. For example, if PUBLIC were ordinal 0, slot 0 would hold 5.
        $SwitchMap$com$baidu$hbx$VisibilityKind = new int[VisibilityKind.values().length];
        $SwitchMap$com$baidu$hbx$VisibilityKind[VisibilityKind.INTERNAL.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$VisibilityKind[VisibilityKind.PRIVATE.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$VisibilityKind[VisibilityKind.PRIVATE_TO_THIS.ordinal()] = 3;
        $SwitchMap$com$baidu$hbx$VisibilityKind[VisibilityKind.PROTECTED.ordinal()] = 4;
        $SwitchMap$com$baidu$hbx$VisibilityKind[VisibilityKind.PUBLIC.ordinal()] = 5;
        $SwitchMap$com$baidu$hbx$VisibilityKind[VisibilityKind.LOCAL.ordinal()] = 6;
        // This table numbers seven kinds, ending with COMPANION_OBJECT, while the ClassKind table
        // below numbers only six, so the two tables cannot stand in for each other.
        $SwitchMap$com$baidu$hbx$KotlinClassModel$Kind = new int[KotlinClassModel.Kind.values().length];
        $SwitchMap$com$baidu$hbx$KotlinClassModel$Kind[KotlinClassModel.Kind.CLASS.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$KotlinClassModel$Kind[KotlinClassModel.Kind.INTERFACE.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$KotlinClassModel$Kind[KotlinClassModel.Kind.ENUM_CLASS.ordinal()] = 3;
        $SwitchMap$com$baidu$hbx$KotlinClassModel$Kind[KotlinClassModel.Kind.ENUM_ENTRY.ordinal()] = 4;
        $SwitchMap$com$baidu$hbx$KotlinClassModel$Kind[KotlinClassModel.Kind.ANNOTATION_CLASS.ordinal()] = 5;
        $SwitchMap$com$baidu$hbx$KotlinClassModel$Kind[KotlinClassModel.Kind.OBJECT.ordinal()] = 6;
        $SwitchMap$com$baidu$hbx$KotlinClassModel$Kind[KotlinClassModel.Kind.COMPANION_OBJECT.ordinal()] = 7;
        $SwitchMap$com$baidu$hbx$ClassKind = new int[ClassKind.values().length];
        $SwitchMap$com$baidu$hbx$ClassKind[ClassKind.CLASS.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$ClassKind[ClassKind.INTERFACE.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$ClassKind[ClassKind.ENUM_CLASS.ordinal()] = 3;
        $SwitchMap$com$baidu$hbx$ClassKind[ClassKind.ENUM_ENTRY.ordinal()] = 4;
        $SwitchMap$com$baidu$hbx$ClassKind[ClassKind.ANNOTATION_CLASS.ordinal()] = 5;
        $SwitchMap$com$baidu$hbx$ClassKind[ClassKind.OBJECT.ordinal()] = 6;
        // Variance and Projection both number IN, OUT and INV as 1 to 3; only Projection adds STAR
        // as 4.
        $SwitchMap$com$baidu$hbx$TypeParameterModel$Variance = new int[TypeParameterModel.Variance.values().length];
        $SwitchMap$com$baidu$hbx$TypeParameterModel$Variance[TypeParameterModel.Variance.IN.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$TypeParameterModel$Variance[TypeParameterModel.Variance.OUT.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$TypeParameterModel$Variance[TypeParameterModel.Variance.INV.ordinal()] = 3;
        $SwitchMap$com$baidu$hbx$TypeModel$Argument$Projection = new int[TypeModel.Argument.Projection.values().length];
        $SwitchMap$com$baidu$hbx$TypeModel$Argument$Projection[TypeModel.Argument.Projection.IN.ordinal()] = 1;
        $SwitchMap$com$baidu$hbx$TypeModel$Argument$Projection[TypeModel.Argument.Projection.OUT.ordinal()] = 2;
        $SwitchMap$com$baidu$hbx$TypeModel$Argument$Projection[TypeModel.Argument.Projection.INV.ordinal()] = 3;
        $SwitchMap$com$baidu$hbx$TypeModel$Argument$Projection[TypeModel.Argument.Projection.STAR.ordinal()] = 4;
    }
}
