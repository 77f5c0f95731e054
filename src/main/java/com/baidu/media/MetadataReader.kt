/*
 * Deserializes Kotlin metadata from a ResourceLoader's header into class data or a package member
 * scope. Both readers take the header's string array only for the expected kinds and parse it with
 * ProtoDataReader against the header strings. They then attach incompatibility and leniency flags
 * derived from the metadata version and the configuration. A parse failure propagates unless
 * skipVersionCheck is off and the version is incompatible, in which case the reader returns null.
 */
package com.baidu.media

import com.baidu.media.n30

/**
 * Reads the Kotlin metadata stored in the header of a compiled class and deserializes it.
 */
class MetadataReader {
    /**
     * Reads the class data of [kotlinClass] and deserializes the class from it.
     * Returns null if the class carries no readable class data.
     */
    fun resolveKotlinClass(kotlinClass: ResourceLoader): ActionHandlerResult? {
        val data = readClassData(kotlinClass) ?: return null
        return components.classDeserializer.deserializeClass(kotlinClass.classId, data)
    }

    fun readPackageFragment(descriptor: Node2, kotlinClass: ResourceLoader): Defaults? {
        val data = readDataStrings(kotlinClass, fileFacadeKinds) ?: return null
        val strings = kotlinClass.root.strings ?: return null

        // The inner catch wraps a ProtoParseException with the file location, so the outer catch
        // rethrows or swallows it like any other Throwable.
        val parsed = try {
            try {
                ProtoDataReader.readPackageData(data, strings)
            } catch (e: ProtoParseException) {
                throw IllegalStateException("Could not read data from ${kotlinClass.location}", e)
            }
        } catch (e: Throwable) {
            if (isStrictMode() || kotlinClass.root.metadataVersion.isCompatible()) throw e
            null
        }
        val (nameResolver, proto) = parsed ?: return null
        val incompatibility = incompatibilityInfo(kotlinClass)
        val lenient = isLenient(kotlinClass)
        val container = PackagePartOrigin(kotlinClass, proto, nameResolver, incompatibility, lenient)
        return PackageMemberScope(descriptor, proto, nameResolver, kotlinClass.root.metadataVersion,
            container, components) { emptyList<DescriptorName>() }
    }

    private fun incompatibilityInfo(ku: ResourceLoader): IncompatibleVersionData<MetadataFormatVersion>? {
        // Only when skipVersionCheck is off and the version is incompatible does it record the
        // found version, the current expected one, the location and the class id.
        if (!isStrictMode() && !ku.root.metadataVersion.isCompatible()) {
            return IncompatibleVersionData(ku.root.metadataVersion, MetadataFormatVersion.CURRENT, ku.location, ku.classId)
        }
        return null
    }

    private fun readClassData(kotlinClass: ResourceLoader): ActionHandler? {
        val data = readDataStrings(kotlinClass, classKinds) ?: return null
        val strings = kotlinClass.root.strings ?: return null

        val parsed = try {
            try {
                ProtoDataReader.readClassData(data, strings)
            } catch (e: ProtoParseException) {
                throw IllegalStateException("Could not read data from ${kotlinClass.location}", e)
            }
        } catch (e: Throwable) {
            if (isStrictMode() || kotlinClass.root.metadataVersion.isCompatible()) throw e
            null
        }
        val (nameResolver, proto) = parsed ?: return null
        return ActionHandler(
            nameResolver,
            proto,
            kotlinClass.root.metadataVersion,
            BinarySourceElement(kotlinClass, incompatibilityInfo(kotlinClass), isLenient(kotlinClass))
        )
    }

    private fun readDataStrings(ku: ResourceLoader, expectedKinds: Set<ClassMetadataHeader.Kind>): Array<String>? {
        val root = ku.root
        // Falls back to incompatibleData when data is null, and gives null when the header kind is
        // not one of expectedKinds.
        val data = root.data ?: root.incompatibleData
        return data?.takeIf { root.kind in expectedKinds }
    }

    private fun isLenient(ku: ResourceLoader): Boolean {
        val root = ku.root
        // Because && binds tighter than ||, the file is lenient if reportPreReleaseErrors holds
        // and it is pre-release or exactly 1.1.2, or if shouldSkipFile holds; for example, a
        // pre-release 1.1.11 file with both flags off is lenient.
        return components.configuration.reportPreReleaseErrors &&
                (root.isPreRelease || root.metadataVersion == versionOneOneTwo) || shouldSkipFile(ku)
    }

    private fun shouldSkipFile(ku: ResourceLoader): Boolean {
        return !isStrictMode() && ku.root.isPreRelease && ku.root.metadataVersion == versionOneOneEleven
    }

    private fun isStrictMode(): Boolean {
        return components.configuration.skipVersionCheck
    }

    companion object {
        private val classKinds = setOf(ClassMetadataHeader.Kind.CLASS)
        /**
         * Package fragments accept file facades and multifile class parts, while class reads
         * accept only CLASS headers.
         */
        private val fileFacadeKinds =
            setOf(ClassMetadataHeader.Kind.FILE_FACADE, ClassMetadataHeader.Kind.MULTIFILE_CLASS_PART)

        private val versionOneOneTwo = MetadataFormatVersion(1, 1, 2)
        private val versionOneOneEleven = MetadataFormatVersion(1, 1, 11)

        val version: MetadataFormatVersion = MetadataFormatVersion(1, 1, 13)
    }

    /**
     * Because it is lateinit, any use before setComponents or a direct assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var components: ComponentsHolder

    fun setComponents(components: n30) {
        this.components = components.ddddd()
    }
}
