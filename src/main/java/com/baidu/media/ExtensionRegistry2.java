/*
 * Declares extension descriptors that attach repeated ClassInfo2 messages, one int32 value and one
 * singular ItemBuilder message to several container message types. Each descriptor is built once
 * during static initialization from the container's default instance, a field number and a wire
 * type. registerAll hands every descriptor to a registry. A registry knows only the descriptors
 * added to it, so registerAll must run on a registry before that registry is used to read these
 * extension fields.
 */
package com.baidu.media;

import java.util.List;

public final class ExtensionRegistry2 {

    /**
     * Int32 extension on ExtraInfo2 at field number 151, with 0 passed as its default value.
     */
    public static final GeneratedMessageBase.GeneratedExtension<ExtraInfo2, Integer> intExtension = GeneratedMessageBase.newSingularExtension(ExtraInfo2.getDefaultInstance(), 0, null, null, 151, ProtoWire.FieldType.INT32, Integer.class);
    /**
     * Repeated ClassInfo2 extension on ItemInfo at field 150. The same number recurs on other
     * containers below, which is allowed because an extension number only has to be unique within
     * its containing type.
     */
    public static final GeneratedMessageBase.GeneratedExtension<ItemInfo, List<ClassInfo2>> itemInfoExtension = GeneratedMessageBase.newMessageExtension(ItemInfo.getDefaultInstance(), ClassInfo2.getDefaultInstance(), null, 150, ProtoWire.FieldType.MESSAGE, false, ClassInfo2.class);
    public static final GeneratedMessageBase.GeneratedExtension<ItemGroup, List<ClassInfo2>> itemGroupExtension = GeneratedMessageBase.newMessageExtension(ItemGroup.getDefaultInstance(), ClassInfo2.getDefaultInstance(), null, 150, ProtoWire.FieldType.MESSAGE, false, ClassInfo2.class);
    public static final GeneratedMessageBase.GeneratedExtension<SyncConfig, List<ClassInfo2>> syncConfigExtension = GeneratedMessageBase.newMessageExtension(SyncConfig.getDefaultInstance(), ClassInfo2.getDefaultInstance(), null, 150, ProtoWire.FieldType.MESSAGE, false, ClassInfo2.class);
    public static final GeneratedMessageBase.GeneratedExtension<ExtensionInfo, List<ClassInfo2>> extensionInfoListExtension = GeneratedMessageBase.newMessageExtension(ExtensionInfo.getDefaultInstance(), ClassInfo2.getDefaultInstance(), null, 150, ProtoWire.FieldType.MESSAGE, false, ClassInfo2.class);
    /**
     * ExtensionInfo carries three repeated ClassInfo2 extensions that differ only in field number
     * (150, 152 and 153), so these numbers must stay distinct on this container; 151 is taken by
     * the singular extension below.
     */
    public static final GeneratedMessageBase.GeneratedExtension<ExtensionInfo, List<ClassInfo2>> extensionInfoSecondListExtension = GeneratedMessageBase.newMessageExtension(ExtensionInfo.getDefaultInstance(), ClassInfo2.getDefaultInstance(), null, 152, ProtoWire.FieldType.MESSAGE, false, ClassInfo2.class);
    public static final GeneratedMessageBase.GeneratedExtension<ExtensionInfo, List<ClassInfo2>> extensionInfoThirdListExtension = GeneratedMessageBase.newMessageExtension(ExtensionInfo.getDefaultInstance(), ClassInfo2.getDefaultInstance(), null, 153, ProtoWire.FieldType.MESSAGE, false, ClassInfo2.class);
    /**
     * Singular message extension on ExtensionInfo at field 151, with the ItemBuilder default
     * instance passed both as the default value and as the message default instance.
     */
    public static final GeneratedMessageBase.GeneratedExtension<ExtensionInfo, ClassInfo2.Detail.ItemBuilder> extensionInfoItemExtension = GeneratedMessageBase.newSingularExtension(ExtensionInfo.getDefaultInstance(), ClassInfo2.Detail.ItemBuilder.getDefaultInstance(), ClassInfo2.Detail.ItemBuilder.getDefaultInstance(), null, 151, ProtoWire.FieldType.MESSAGE, ClassInfo2.Detail.ItemBuilder.class);
    public static final GeneratedMessageBase.GeneratedExtension<PlaybackState3, List<ClassInfo2>> playbackStateExtension = GeneratedMessageBase.newMessageExtension(PlaybackState3.getDefaultInstance(), ClassInfo2.getDefaultInstance(), null, 150, ProtoWire.FieldType.MESSAGE, false, ClassInfo2.class);
    public static final GeneratedMessageBase.GeneratedExtension<Item2, List<ClassInfo2>> itemExtension = GeneratedMessageBase.newMessageExtension(Item2.getDefaultInstance(), ClassInfo2.getDefaultInstance(), null, 150, ProtoWire.FieldType.MESSAGE, false, ClassInfo2.class);
    public static final GeneratedMessageBase.GeneratedExtension<Info2, List<ClassInfo2>> infoExtension = GeneratedMessageBase.newMessageExtension(Info2.getDefaultInstance(), ClassInfo2.getDefaultInstance(), null, 150, ProtoWire.FieldType.MESSAGE, false, ClassInfo2.class);
    public static final GeneratedMessageBase.GeneratedExtension<Entry, List<ClassInfo2>> entryExtension = GeneratedMessageBase.newMessageExtension(Entry.getDefaultInstance(), ClassInfo2.getDefaultInstance(), null, 150, ProtoWire.FieldType.MESSAGE, false, ClassInfo2.class);

    /**
     * Adds all twelve descriptors declared above. A descriptor field added to this class without a
     * matching add call stays unknown to any registry filled here.
     */
    public static void registerAll(ExtensionRegistryLite2 reg) {
        reg.add(intExtension);
        reg.add(itemInfoExtension);
        reg.add(itemGroupExtension);
        reg.add(syncConfigExtension);
        reg.add(extensionInfoListExtension);
        reg.add(extensionInfoSecondListExtension);
        reg.add(extensionInfoThirdListExtension);
        reg.add(extensionInfoItemExtension);
        reg.add(playbackStateExtension);
        reg.add(itemExtension);
        reg.add(infoExtension);
        reg.add(entryExtension);
    }
}
