package com.quabeno.app

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.clone.protection.TestApk
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream

/**
 * The app's start on this machine, where Robolectric is its only host. The backend stand-in comes up on
 * loopback and the app is pointed at it; the manifest's providers are created, as at a process start; the app
 * is launched from its launcher entry as a phone's launcher does; then the user steps in the file named by
 * -Dsteps (start-steps.txt by default) are followed, one a line: `tap <id or text>`, `type <id> <text>`,
 * `nav <menu item id>` (bottom bar or drawer), `menu <item id>` (options menu), `back` (the activity's
 * onBackPressed), `wait`, `install <package> <label>`, `pick <file>`, `cancelpick`, `code <id> <email>`,
 * `popup <item title>`, `relaunch` (see the README). After the launch and after each step it prints the current activity, the
 * visible texts with their view ids, the latest toast and any dialog, and saves a PNG of the screen under
 * target/start. Not a test: the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val app = RuntimeEnvironment.getApplication()
    private val activities = ArrayList<ActivityController<out Activity>>()
    /** The latest request the app sent outside itself, and the activity that sent it. */
    private var outside: Pair<Activity, Intent>? = null
    /** The activities started for a result that is still to be handed back: each one's starter and request. */
    private val requests = HashMap<Activity, Pair<Activity, Intent>>()
    private var shot = 0

    @Test
    fun start() {
        TestBackend.connect()
        // Robolectric's choreographer would otherwise run frame after frame for the onboarding's endless
        // animations, and never come back from idling the main looper.
        ShadowChoreographer.setPaused(true)
        createProviders()
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle()
        show("launch")
        val steps = File(System.getProperty("steps") ?: "start-steps.txt")
        for (line in steps.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            step(line)
            settle()
            show(line)
        }
    }

    private fun current(): Activity? = activities.map { it.get() }.lastOrNull { !it.isFinishing && !it.isDestroyed }

    private fun step(line: String) {
        val words = line.split(" ", limit = 3)
        when (words[0]) {
            "install" -> return install(words[1], words[2])
            "relaunch" -> {
                activities.reversed().filter { !it.get().isDestroyed }.forEach { it.get().finish(); it.pause().stop().destroy() }
                return launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
            }
        }
        val activity = current() ?: return
        when (words[0]) {
            // A tap lands on the view under the finger, so it goes to the clickable view holding the text.
            "tap" -> find(activity, line.substringAfter(" "))!!.let { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } ?: v }.performClick()
            "type" -> type(find(activity, words[1]) as EditText, words.getOrElse(2) { "" })
            "code" -> type(find(activity, words[1]) as EditText, TestBackend.backend.codesByEmail[words[2]]!!)
            "pick", "cancelpick" -> outside!!.let { (sender, request) ->
                if (words[0] == "pick") shadowOf(sender).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(words[1]).absoluteFile)))
                else shadowOf(sender).receiveResult(request, Activity.RESULT_CANCELED, null)
            }
            "popup" -> popup(line.substringAfter(" "))
            "nav" -> {
                val id = id(words[1])
                val bar = all(activity.window.decorView).filterIsInstance<BottomNavigationView>().firstOrNull()
                if (bar?.menu?.findItem(id) != null) bar.selectedItemId = id
                else all(activity.window.decorView).filterIsInstance<NavigationView>().first().menu.performIdentifierAction(id, 0)
            }
            "menu" -> shadowOf(activity).clickMenuItem(id(words[1]))
            "back" -> activity.onBackPressed()
            "wait" -> repeat(10) { settle() }
            else -> println("unknown step: $line")
        }
    }

    /** Types [text] into [box]; into a row of one-character boxes (a code's), one character a box from [box] on. */
    private fun type(box: EditText, text: String) {
        if (box.filters.none { it is InputFilter.LengthFilter && it.max == 1 }) return box.setText(text)
        val row = (box.parent as ViewGroup).let { p -> (0 until p.childCount).map { p.getChildAt(it) } }
        row.drop(row.indexOf(box)).filterIsInstance<EditText>().zip(text.toList()) { b, c -> b.setText(c.toString()) }
    }

    /**
     * Picks the item titled [title] of the latest android.widget PopupMenu; the app's AppCompat popup menus, which
     * Robolectric does not record, are picked in the list of the showing popup window.
     */
    private fun popup(title: String) {
        val menu = ShadowPopupMenu.getLatestPopupMenu()?.menu
        val item = menu?.let { m -> (0 until m.size()).map { m.getItem(it) }.firstOrNull { it.title.toString() == title } }
        if (item != null) return menu.performIdentifierAction(item.itemId, 0).let {}
        val windows = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }
        val list = windows.flatMap { all(it) }.filterIsInstance<ListView>().last { it.isShown }
        val at = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).title.toString() == title }
        list.performItemClick(null, at, list.adapter.getItemId(at))
    }

    /**
     * Puts a made app with a launcher activity on the device: its APK under target/start/apps, registered with the
     * package manager so that it is listed with its label and its sourceDir points at the APK.
     */
    private fun install(packageName: String, label: String) {
        val apk = TestApk.make(File("target/start/apps").apply { mkdirs() }, packageName, label).absoluteFile
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply {
                this.packageName = packageName
                nonLocalizedLabel = label
                sourceDir = apk.path
                publicSourceDir = apk.path
            }
        })
        val launcher = ComponentName(packageName, "$packageName.MainActivity")
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        println("  installed $packageName from $apk")
    }

    /** Creates each provider of the app's manifest with its ProviderInfo, as the system does when the process starts. */
    private fun createProviders() {
        val flags = PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA
        for (info in app.packageManager.getPackageInfo(app.packageName, flags).providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }

    /**
     * Starts each activity the app asks for, as the system would, the launcher alias resolved to its target; one
     * that [starter] started for a result hands its result back to it when it finishes.
     */
    private fun launch(intent: Intent, starter: Activity? = null) {
        val info = app.packageManager.getActivityInfo(intent.component!!, PackageManager.MATCH_DISABLED_COMPONENTS)
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        activities.add(controller)
        if (starter != null) requests[controller.get()] = starter to intent
    }

    private fun handBackResults() {
        for ((activity, request) in requests.filterKeys { it.isFinishing }) {
            requests.remove(activity)
            shadowOf(request.first).receiveResult(request.second, shadowOf(activity).resultCode, shadowOf(activity).resultIntent)
        }
    }

    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
            while (true) {
                // The started activities, from the app or any screen, are the instrumentation's one list.
                val started = shadowOf(activities.last().get()).nextStartedActivityForResult ?: break
                val next = started.intent
                if (next.component?.packageName == app.packageName) launch(next, current().takeIf { started.requestCode >= 0 })
                else { outside = current()!! to next; println("  (started outside the app: $next)") }
            }
            handBackResults()
        }
    }

    private fun show(step: String) {
        val activity = current()
        println("== $step -> ${activity?.javaClass?.simpleName ?: "(no activity left: the app has closed)"}")
        if (activity == null) return
        texts(activity.window.decorView)
        ShadowToast.getTextOfLatestToast()?.let { println("  toast: $it") }
        (ShadowDialog.getLatestDialog() as Dialog?)?.takeIf { it.isShowing }?.let {
            println("  dialog:")
            texts(it.window!!.decorView)
        }
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start/${"%02d".format(shot++)}.png")
            file.parentFile!!.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("  screen: $file")
        }
    }

    private fun id(name: String): Int = app.resources.getIdentifier(name, "id", app.packageName)

    /** The view with that id or text, shown ones first, in the showing dialogs (the latest first), then the activity. */
    private fun find(activity: Activity, key: String): View? {
        val id = id(key)
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView }
        val views = (dialogs + activity.window.decorView).flatMap { all(it) }
        return views.firstOrNull { id != 0 && it.id == id && it.isShown } ?: views.firstOrNull { id != 0 && it.id == id }
            ?: views.firstOrNull { it is TextView && it.isShown && it.text.toString() == key }
    }

    private fun all(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { all(view.getChildAt(it)) } else emptyList()

    private fun texts(root: View) {
        for (view in all(root)) {
            if (view is TextView && view.isShown && view.text.isNotBlank()) {
                val name = if (view.id > 0) runCatching { app.resources.getResourceEntryName(view.id) }.getOrNull() else null
                println("  [${name ?: "-"}] ${view.text}")
            }
        }
    }
}
