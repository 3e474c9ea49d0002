package app.clone.protection

import com.reandroid.apk.ApkModule
import com.reandroid.arsc.chunk.xml.ResXmlElement
import java.io.File

/**
 * Writes a clone's identity into an APK: the new package name, the application label and the
 * launcher activity's label. Component names relative to the old package are made absolute first,
 * so they keep naming the app's own classes; provider authorities and permissions under the old
 * package move to the new one, so the clone installs beside the original.
 */
class ManifestPatcher {

    data class PatchConfig(
        val newPackageName: String,
        val newAppLabel: String,
        val newLauncherLabel: String
    )

    fun patchApk(sourceApk: File, outputApk: File, config: PatchConfig): Result<File> = runCatching {
        val module = ApkModule.loadApkFile(sourceApk)
        val manifest = module.androidManifest
        val oldPackage = manifest.packageName
        val root = manifest.manifestElement
        val launchers = mutableListOf<ResXmlElement>()
        root.recursiveElements { true }.asSequence().toList().forEach { element ->
            element as ResXmlElement
            if (element.name == "category" && element.searchAttributeByResourceId(ID_NAME)?.valueString == "android.intent.category.LAUNCHER") {
                launchers += element.parentElement.parentElement
            }
            when (element.name) {
                "application", "activity", "activity-alias", "service", "receiver", "provider" -> {
                    qualify(element, ID_NAME, oldPackage)
                    qualify(element, ID_TARGET_ACTIVITY, oldPackage)
                }
                "permission", "uses-permission" -> renamePrefix(element, ID_NAME, oldPackage, config.newPackageName)
            }
            if (element.name == "provider") {
                val authorities = element.searchAttributeByResourceId(ID_AUTHORITIES)
                authorities?.valueString?.let { value ->
                    authorities.setValueAsString(value.split(';').joinToString(";") {
                        if (it.startsWith(oldPackage)) config.newPackageName + it.substring(oldPackage.length) else "${config.newPackageName}.$it"
                    })
                }
            }
        }
        manifest.packageName = config.newPackageName
        manifest.setApplicationLabel(config.newAppLabel)
        launchers.forEach { it.getOrCreateAndroidAttribute("label", ID_LABEL).setValueAsString(config.newLauncherLabel) }
        manifest.refreshFull()
        module.writeApk(outputApk)
        outputApk
    }

    private fun qualify(element: ResXmlElement, id: Int, oldPackage: String) {
        val attribute = element.searchAttributeByResourceId(id) ?: return
        val value = attribute.valueString ?: return
        if (value.startsWith(".")) attribute.setValueAsString(oldPackage + value)
        else if (!value.contains('.')) attribute.setValueAsString("$oldPackage.$value")
    }

    private fun renamePrefix(element: ResXmlElement, id: Int, oldPackage: String, newPackage: String) {
        val attribute = element.searchAttributeByResourceId(id) ?: return
        val value = attribute.valueString ?: return
        if (value.startsWith("$oldPackage.")) attribute.setValueAsString(newPackage + value.substring(oldPackage.length))
    }

    companion object {
        private const val ID_LABEL = 0x01010001
        private const val ID_NAME = 0x01010003
        private const val ID_AUTHORITIES = 0x01010018
        private const val ID_TARGET_ACTIVITY = 0x01010202
    }
}
