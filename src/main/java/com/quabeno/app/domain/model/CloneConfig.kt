/*
 * Holds the settings for one cloning run and derives the display names and package names of the
 * clones from them. Instances come either from CloneConfigBuilder, which clamps counts and fills
 * in a blank naming base, or from CREATOR when a config crosses a Parcel. writeToParcel and
 * createFromParcel must handle fields in the same order, so a new property has to be added at the
 * same position in both. Both generators number clones upward from startNumber and treat a single
 * clone specially.
 */
package com.quabeno.app.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.LinkedHashMap

/**
 * Represents the configuration for a cloning operation.
 * Uses a builder pattern for flexible construction.
 */
data class CloneConfig(
    val sourceType: SourceType,
    val originalPackageName: String,
    val originalLabel: String,
    val cloneCount: Int,
    val startNumber: Int = 1,
    val namingBase: String,  // Base label for clones
    val namingPattern: NameStrategy,
    /** 重叠克隆：模式A-不同包名，模式B-同包名替换原版 */
    val replaceOriginal: Boolean = false,
    val extraOptions: Map<String, String> = emptyMap(),
    // Icon options for clone
    val iconOptions: IconOptions = IconOptions(),
    // Security options
    val securityOptions: SecurityOptions = SecurityOptions(),
    // Anonymous/stealth options
    val anonymousOptions: AnonymousOptions = AnonymousOptions()
) : Parcelable {

    /**
     * INSTALLED is what fromAppInfo sets; the value travels through the parcel as its name string
     * and is restored with valueOf.
     */
    enum class SourceType { INSTALLED, APK_FILE }

    /**
     * Generate the list of clone names based on configuration.
     * 如果自定义图标名称已指定，则克隆使用图标名称作为控件显示名称。
     * 如果隐匿模式已启用，则使用伪装图标名称。
     */
    fun generateCloneNames(): List<String> {
        // A disguise name wins over customName, and a null disguiseAppName falls back to the
        // default for the chosen disguise icon type; with neither option set, namingBase is used.
        val iconName = if (anonymousOptions.disguiseIconEnabled) {
            anonymousOptions.disguiseAppName ?: AnonymousOptions.defaultAppName(anonymousOptions.disguiseIconType)
        } else {
            iconOptions.customName ?: namingBase
        }
        // True as soon as either option is active, even when the resulting text happens to equal
        // namingBase.
        val iconNameChanged = iconOptions.customName != null || anonymousOptions.disguiseIconEnabled

        // 单个副本且替换原版或图标名称已更改时，直接使用该名称
        if (cloneCount == 1 && (replaceOriginal || iconNameChanged)) {
            // Example: one clone with customName "Work" yields exactly "Work", with no numbering
            // applied by namingPattern.
            return listOf(iconName)
        }
        // 多开：使用统一命名模式
        return (0 until cloneCount).map { i ->
            namingPattern.generateName(iconName, startNumber + i, cloneCount)
        }
    }

    /**
     * Generate clone package names.
     * 模式B（replaceOriginal）：包名与原版相同
     */
    fun generateClonePackageNames(): List<String> {
        // The original package name is reused only for a single replacing clone; with cloneCount
        // 3, replaceOriginal is ignored here and suffixes are still added.
        if (replaceOriginal && cloneCount == 1) {
            return listOf(originalPackageName)
        }
        // Example: package com.example.app with startNumber 2 and cloneCount 2 gives
        // com.example.app.clone2 and com.example.app.clone3.
        return (0 until cloneCount).map { i ->
            "${originalPackageName}.clone${startNumber + i}"
        }
    }

    /**
     * Builder for fluent construction.
     */
    class CloneConfigBuilder {
        var sourceType: SourceType = SourceType.INSTALLED
        var originalPackageName: String = ""
        var originalLabel: String = ""
        var cloneCount: Int = 1
        var startNumber: Int = 1
        var namingBase: String = ""
        var namingPattern: NameStrategy = NameStrategy.Numbered.INSTANCE
        var replaceOriginal: Boolean = false
        /**
         * Private, so entries arrive only through putExtra; build copies it with toMap, so later
         * putExtra calls do not change configs that were already built.
         */
        private val extraOptions: MutableMap<String, String> = mutableMapOf()
        var iconOptions: IconOptions = IconOptions()
        var securityOptions: SecurityOptions = SecurityOptions()
        var anonymousOptions: AnonymousOptions = AnonymousOptions()

        fun sourceType(type: SourceType) = apply { this.sourceType = type }
        fun originalPackageName(name: String) = apply { this.originalPackageName = name }
        fun originalLabel(label: String) = apply { this.originalLabel = label }
        /**
         * Values outside 1 to 10 are pulled to the nearest bound, so 0 becomes 1 and 25 becomes
         * 10; assigning the public property directly skips this clamp.
         */
        fun cloneCount(count: Int) = apply { this.cloneCount = count.coerceIn(1, 10) }
        /**
         * Same clamping for the first suffix number, limited to 1 through 99.
         */
        fun startNumber(num: Int) = apply { this.startNumber = num.coerceIn(1, 99) }
        fun namingBase(base: String) = apply { this.namingBase = base }
        fun namingPattern(pattern: NameStrategy) = apply { this.namingPattern = pattern }
        fun replaceOriginal(replaceOriginal: Boolean) = apply { this.replaceOriginal = replaceOriginal }
        fun putExtra(key: String, value: String) = apply { extraOptions[key] = value }
        fun iconOptions(options: IconOptions) = apply { this.iconOptions = options }
        fun securityOptions(options: SecurityOptions) = apply { this.securityOptions = options }
        fun anonymousOptions(options: AnonymousOptions) = apply { this.anonymousOptions = options }

        /**
         * A blank namingBase falls back to originalLabel, so generated names still have a base
         * when only a label was given.
         */
        fun build(): CloneConfig = CloneConfig(
            sourceType = sourceType,
            originalPackageName = originalPackageName,
            originalLabel = originalLabel,
            cloneCount = cloneCount,
            startNumber = startNumber,
            namingBase = namingBase.ifBlank { originalLabel },
            namingPattern = namingPattern,
            replaceOriginal = replaceOriginal,
            extraOptions = extraOptions.toMap(),
            iconOptions = iconOptions,
            securityOptions = securityOptions,
            anonymousOptions = anonymousOptions
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CloneConfig> = object : Parcelable.Creator<CloneConfig> {
            override fun createFromParcel(parcel: Parcel): CloneConfig {
                // Reads must follow writeToParcel field for field; each !! throws if a string
                // written there comes back null.
                val sourceType = SourceType.valueOf(parcel.readString()!!)
                val originalPackageName = parcel.readString()!!
                val originalLabel = parcel.readString()!!
                val cloneCount = parcel.readInt()
                val startNumber = parcel.readInt()
                val namingBase = parcel.readString()!!
                val namingPattern = parcel.readParcelable<NameStrategy>(
                    CloneConfig::class.java.classLoader
                )!!
                // writeToParcel encodes the boolean as 1 or 0.
                val replaceOriginal = parcel.readInt() != 0
                val extraCount = parcel.readInt()
                // LinkedHashMap keeps entries in the order they were written, which is the map's
                // iteration order at write time.
                val extraOptions = LinkedHashMap<String, String>(extraCount)
                repeat(extraCount) {
                    extraOptions[parcel.readString()!!] = parcel.readString()!!
                }
                val iconOptions = IconOptions.CREATOR.createFromParcel(parcel)
                // SecurityOptions is read through the kotlinx.parcelize creator, consuming its
                // bytes at the same position where writeToParcel wrote them.
                val securityOptions = kotlinx.parcelize.parcelableCreator<SecurityOptions>().createFromParcel(parcel)
                val anonymousOptions = AnonymousOptions.CREATOR.createFromParcel(parcel)

                return CloneConfig(
                    sourceType = sourceType,
                    originalPackageName = originalPackageName,
                    originalLabel = originalLabel,
                    cloneCount = cloneCount,
                    startNumber = startNumber,
                    namingBase = namingBase,
                    namingPattern = namingPattern,
                    replaceOriginal = replaceOriginal,
                    extraOptions = extraOptions,
                    iconOptions = iconOptions,
                    securityOptions = securityOptions,
                    anonymousOptions = anonymousOptions
                )
            }

            override fun newArray(size: Int): Array<CloneConfig?> = arrayOfNulls(size)
        }

        fun builder(): CloneConfigBuilder = CloneConfigBuilder()

        /**
         * Returns the builder rather than a config, so callers can still set counts or options
         * before build; namingBase starts as the app label.
         */
        fun fromAppInfo(appInfo: AppInfo): CloneConfigBuilder = CloneConfigBuilder().apply {
            sourceType = SourceType.INSTALLED
            originalPackageName = appInfo.packageName
            originalLabel = appInfo.label
            namingBase = appInfo.label
        }
    }

    /**
     * Zero declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format that createFromParcel reads back; extras are written
     * as a count followed by key and value pairs.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sourceType.name)
        out.writeString(originalPackageName)
        out.writeString(originalLabel)
        out.writeInt(cloneCount)
        out.writeInt(startNumber)
        out.writeString(namingBase)
        out.writeParcelable(namingPattern, flags)
        out.writeInt(if (replaceOriginal) 1 else 0)
        out.writeInt(extraOptions.size)
        for ((key, value) in extraOptions) {
            out.writeString(key)
            out.writeString(value)
        }
        iconOptions.writeToParcel(out, flags)
        securityOptions.writeToParcel(out, flags)
        anonymousOptions.writeToParcel(out, flags)
    }

    /**
     * Mixes every constructor property using the usual multiplier 31, so configs that the
     * data-class equals treats as equal also share a hash.
     */
    override fun hashCode(): Int {
        var result = sourceType.hashCode()
        result = 31 * result + originalPackageName.hashCode()
        result = 31 * result + originalLabel.hashCode()
        result = 31 * result + cloneCount
        result = 31 * result + startNumber
        result = 31 * result + namingBase.hashCode()
        result = 31 * result + namingPattern.hashCode()
        result = 31 * result + replaceOriginal.hashCode()
        result = 31 * result + extraOptions.hashCode()
        result = 31 * result + iconOptions.hashCode()
        result = 31 * result + securityOptions.hashCode()
        result = 31 * result + anonymousOptions.hashCode()
        return result
    }
}
