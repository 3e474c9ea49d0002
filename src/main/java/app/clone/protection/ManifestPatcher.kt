package app.clone.protection

import kotlin.jvm.internal.Ref
import pxb.android.axml.Axml
import pxb.android.axml.AxmlReader
import pxb.android.axml.AxmlVisitor
import pxb.android.axml.AxmlWriter
import pxb.android.axml.NodeVisitor
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

/**
 * Writes a clone's identity into an APK's binary manifest through the visitor factories beside it:
 * the old package is captured, the new package is set (with permissions, component names and
 * authorities), then the application label and the launcher label. The rest of the APK is copied.
 */
class ManifestPatcher {

    data class PatchConfig(
        val newPackageName: String,
        val newAppLabel: String,
        val newLauncherLabel: String
    )

    fun patchApk(sourceApk: File, outputApk: File, config: PatchConfig): Result<File> = runCatching {
        ZipFile(sourceApk).use { zip ->
            val bytes = zip.getInputStream(zip.getEntry(MANIFEST)).use { it.readBytes() }
            val oldPackage = Ref.ObjectRef<String>()
            AxmlReader(bytes).accept(ManifestPackageCaptureFactory(oldPackage))
            var axml = Axml()
            AxmlReader(bytes).accept(axml)
            axml = pass(axml) { PackageRenamerFactory(it, arrayOf(oldPackage.element), this, config.newPackageName, LinkedHashMap<String, String>()) }
            axml = pass(axml) { AppLabelFactory(it, config.newAppLabel) }
            axml = pass(axml) { ComponentNameRewriterFactory(it, this, config.newLauncherLabel) }
            val writer = AxmlWriter()
            axml.accept(writer)
            ZipOutputStream(outputApk.outputStream()).use { out ->
                for (entry in zip.entries()) {
                    if (entry.name == MANIFEST) {
                        out.putNextEntry(ZipEntry(MANIFEST))
                        out.write(writer.toByteArray())
                    } else {
                        // Stored entries keep their sizes and CRC; deflated ones are compressed again.
                        out.putNextEntry(ZipEntry(entry).apply { if (method == ZipEntry.DEFLATED) compressedSize = -1 })
                        zip.getInputStream(entry).use { it.copyTo(out) }
                    }
                    out.closeEntry()
                }
            }
        }
        outputApk
    }

    /** One visitor chain: [axml] is read through the factory into a new tree, which keeps its namespaces. */
    private fun pass(axml: Axml, factory: (Axml) -> AxmlVisitor): Axml =
        Axml().also { axml.accept(factory(it)); it.nses = axml.nses }

    /** Takes an activity's intent filters off the launcher: their LAUNCHER category becomes DEFAULT. */
    class IntentFilterRouter(nv: NodeVisitor, patcher: ManifestPatcher) : NodeVisitor(nv) {
        override fun child(ns: String?, name: String?): NodeVisitor? =
            filterEntryNames(name, super.child(ns, name)) { if (it == LAUNCHER) DEFAULT else it }
    }

    /** Gives an activity or alias that the launcher shows (a LAUNCHER category) the label [label]. */
    class LauncherVisitor(nv: NodeVisitor, private val label: String) : NodeVisitor(nv) {
        private var launcher = false
        private var oldLabel: (() -> Unit)? = null

        override fun attr(ns: String?, name: String?, resourceId: Int, type: Int, obj: Any?) {
            if (resourceId == ID_LABEL) oldLabel = { nv.attr(ns, name, resourceId, type, obj) } else super.attr(ns, name, resourceId, type, obj)
        }

        override fun child(ns: String?, name: String?): NodeVisitor? = watchLauncher(name, super.child(ns, name)) { launcher = true }

        override fun end() {
            if (launcher) super.attr(ANDROID, "label", ID_LABEL, TYPE_STRING, label) else oldLabel?.invoke()
            super.end()
        }
    }

    /**
     * Adds to the application an activity-alias [newName] that the launcher shows, starting the activity
     * [packageName] (a full class name) with the icon [resourceId].
     */
    class ActivityAliasAdder(nv: NodeVisitor, private val packageName: String, private val resourceId: Int, private val newName: String) : NodeVisitor(nv) {
        override fun end() {
            val alias = super.child(null, "activity-alias")
            alias.attr(ANDROID, "name", ID_NAME, TYPE_STRING, newName)
            alias.attr(ANDROID, "targetActivity", ID_TARGET_ACTIVITY, TYPE_STRING, packageName)
            alias.attr(ANDROID, "icon", ID_ICON, TYPE_REFERENCE, resourceId)
            alias.attr(ANDROID, "exported", ID_EXPORTED, TYPE_INT_BOOLEAN, -1)
            val filter = alias.child(null, "intent-filter")
            filter.child(null, "action").apply { attr(ANDROID, "name", ID_NAME, TYPE_STRING, "android.intent.action.MAIN"); end() }
            filter.child(null, "category").apply { attr(ANDROID, "name", ID_NAME, TYPE_STRING, LAUNCHER); end() }
            filter.end()
            alias.end()
            super.end()
        }
    }

    /** Holds back one meta-data element and writes it under [parent] unless it names the APK's splits. */
    class MetaDataFilter(private val parent: NodeVisitor, ns: String?, name: String?) : NodeVisitor(Axml.Node().also { it.ns = ns; it.name = name }) {
        override fun end() {
            val node = nv as Axml.Node
            if (node.attrs.none { it.name == "name" && it.value in SPLIT_META_DATA }) node.accept(parent)
        }
    }

    /** Reports an activity's name to [onLauncher] when one of its intent filters has the LAUNCHER category. */
    inner class ActivityCaptureVisitor(private val onLauncher: (String) -> Unit) : NodeVisitor() {
        private var activityName: String? = null
        private var launcher = false

        override fun attr(ns: String?, name: String?, resourceId: Int, type: Int, obj: Any?) {
            if (resourceId == ID_NAME) activityName = obj?.toString()
        }

        override fun child(ns: String?, name: String?): NodeVisitor? = watchLauncher(name, null) { launcher = true }

        override fun end() {
            if (launcher) activityName?.let(onLauncher)
        }
    }

    companion object {
        private const val MANIFEST = "AndroidManifest.xml"
        const val ANDROID = "http://schemas.android.com/apk/res/android"
        private const val LAUNCHER = "android.intent.category.LAUNCHER"
        private const val DEFAULT = "android.intent.category.DEFAULT"
        private const val ID_LABEL = 0x01010001
        private const val ID_ICON = 0x01010002
        private const val ID_NAME = 0x01010003
        private const val ID_EXPORTED = 0x01010010
        private const val ID_TARGET_ACTIVITY = 0x01010202
        private val SPLIT_META_DATA = setOf("com.android.vending.splits", "com.android.vending.splits.required")

        /** The package and its parent packages of two or more parts, longest first: a.b.c gives a.b.c, a.b. */
        @JvmStatic
        fun buildPrefixes(oldPackage: String): List<String> {
            val parts = oldPackage.split('.')
            return (parts.size downTo minOf(2, parts.size)).map { parts.take(it).joinToString(".") }
        }

        /**
         * For each of [buildPrefixes] of [oldPackage], the prefix of [newPackage] that takes its place: the
         * old package's trailing parts below that prefix come off the new package too when it ends with
         * them (com.a.app to org.b.app gives org.b for com.a), and otherwise the whole new package stands in.
         */
        @JvmStatic
        fun getNewPrefixesAligned(oldPackage: String, newPackage: String): List<String> = buildPrefixes(oldPackage).map {
            val rest = oldPackage.substring(it.length)
            if (rest.isNotEmpty() && newPackage.endsWith(rest) && newPackage.length > rest.length) newPackage.dropLast(rest.length) else newPackage
        }

        /** The first of [prefixes] that [name] is or lies under, or null. */
        @JvmStatic
        fun findMatchingPrefix(name: String, prefixes: List<String>): String? =
            prefixes.firstOrNull { name == it || name.startsWith("$it.") }

        /** Renames [value] by the first matching old prefix to the new prefix at its index, or gives null. */
        internal fun rename(value: String, oldPrefixes: List<String>, newPrefixes: List<String>): String? {
            val prefix = findMatchingPrefix(value, oldPrefixes) ?: return null
            return newPrefixes[oldPrefixes.indexOf(prefix)] + value.substring(prefix.length)
        }

        /** [child] of an activity, watched for a LAUNCHER category when it is an intent-filter. */
        private fun watchLauncher(name: String?, child: NodeVisitor?, found: () -> Unit): NodeVisitor? =
            filterEntryNames(name, child) { if (it == LAUNCHER) found(); it }

        /** [child] of an activity; when it is an intent-filter, the names of its actions and categories pass through [map]. */
        private fun filterEntryNames(name: String?, child: NodeVisitor?, map: (Any?) -> Any?): NodeVisitor? {
            if (name != "intent-filter") return child
            return object : NodeVisitor(child) {
                override fun child(ns: String?, name: String?): NodeVisitor = object : NodeVisitor(super.child(ns, name)) {
                    override fun attr(ns: String?, name: String?, resourceId: Int, type: Int, obj: Any?) =
                        super.attr(ns, name, resourceId, type, if (name == "name") map(obj) else obj)
                }
            }
        }
    }
}

/**
 * Renames under the application what names the old package: component names relative to it are made
 * full, so they keep naming the app's classes; provider authorities under an old prefix move to the
 * entry of [travelList] at its index (others get the new package in front), so they are the clone's
 * own; and permissions that components require move from [appOldPrefixes] to [appNewPrefixes], as
 * the manifest's own permissions do.
 */
class ApplicationPackageRenamer(
    nv: NodeVisitor, private val oldPackage: String?, patcher: ManifestPatcher,
    private val prefixes: List<String>, private val travelList: List<String>, private val newPackage: String,
    private val appOldPrefixes: List<String>, private val appNewPrefixes: List<String>
) : NodeVisitor(nv) {

    override fun attr(ns: String?, name: String?, resourceId: Int, type: Int, obj: Any?) =
        super.attr(ns, name, resourceId, type, renamed(ns, name, obj))

    override fun child(ns: String?, name: String?): NodeVisitor? {
        val child = super.child(ns, name)
        if (name !in COMPONENTS) return child
        return object : NodeVisitor(child) {
            override fun attr(ns: String?, name: String?, resourceId: Int, type: Int, obj: Any?) =
                super.attr(ns, name, resourceId, type, renamed(ns, name, obj))
        }
    }

    private fun renamed(ns: String?, name: String?, obj: Any?): Any? {
        if (ns != ManifestPatcher.ANDROID || obj !is String || oldPackage == null) return obj
        return when (name) {
            "name", "targetActivity", "backupAgent" -> if (obj.startsWith(".")) oldPackage + obj else if ('.' !in obj) "$oldPackage.$obj" else obj
            "authorities" -> obj.split(';').joinToString(";") { ManifestPatcher.rename(it, prefixes, travelList) ?: "$newPackage.$it" }
            "permission", "readPermission", "writePermission" -> ManifestPatcher.rename(obj, appOldPrefixes, appNewPrefixes) ?: obj
            else -> obj
        }
    }

    private companion object {
        val COMPONENTS = setOf("activity", "activity-alias", "service", "receiver", "provider")
    }
}
