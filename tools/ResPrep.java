// Build tool: unpacks the AARs that Maven copied to target/aar-files (classes into target/classes, res/ rewritten for
// Debian's aapt 1 and the API 29 framework-res), runs aapt once to make R for the app and every library package,
// and writes the test_config.properties that Robolectric reads. Usage: java tools/ResPrep.java <project dir>
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class ResPrep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Both paths are set once at the start of main; every later path in main is resolved against
     * them, so base must be the project directory given as the first argument.
     */
    static Path base, target;
    /**
     * Names of attributes the framework package defines, without the android: prefix; filled
     * before the library loop because dropUnknownAttrs reads it while rewriting each library's
     * values files.
     */
    static Set<String> frameworkAttrs;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path classes = Files.createDirectories(target.resolve("classes"));
        frameworkAttrs = frameworkAttrs();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aar-files"))) {
            // Sorting fixes the order of libraries, and so the order of -S directories and
            // packages handed to aapt, between runs.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        List<String> resDirs = new ArrayList<>(), packages = new ArrayList<>();
        for (Path aar : aars) {
            // For example "core-1.9.0.aar" becomes "core-1.9.0", the directory name used under
            // both aar/raw and aar/res.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path raw = target.resolve("aar/raw/" + name);
            unzip(Files.readAllBytes(aar), raw, e -> true);
            Path jar = raw.resolve("classes.jar");
            // The library's own jar and any jars under libs/ are merged into one classes tree; a
            // later jar overwrites a same-named class from an earlier one.
            if (Files.exists(jar)) unzip(Files.readAllBytes(jar), classes, ResPrep::wanted);
            Path libs = raw.resolve("libs");
            if (Files.isDirectory(libs)) try (Stream<Path> s = Files.list(libs)) {
                for (Path lib : s.collect(Collectors.toList())) unzip(Files.readAllBytes(lib), classes, ResPrep::wanted);
            }
            Path rtxt = raw.resolve("R.txt");
            // A library with no R.txt or an empty one is treated as having no resources, so its
            // package is not collected; if the manifest has no package attribute nothing is added
            // either.
            if (Files.exists(rtxt) && Files.size(rtxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(raw.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
            Path res = raw.resolve("res");
            if (Files.isDirectory(res)) {
                Path out = target.resolve("aar/res/" + name + "/res");
                rewriteRes(res, out);
                // Libraries whose archive name starts with material- are moved to the front of the
                // library -S list; the rest keep sorted order after them.
                if (name.startsWith("material-")) resDirs.add(0, out.toString()); else resDirs.add(out.toString());
            }
        }
        Path gen = Files.createDirectories(target.resolve("generated-sources/r"));
        // The -m flag makes aapt write R.java under the -J directory, and --auto-add-overlay lets
        // later -S directories add resources that the app's own res does not declare instead of
        // failing.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("app.ap_").toString(), "-S", base.resolve("src/main/res").toString()));
        for (String d : resDirs) { cmd.add("-S"); cmd.add(d); }
        cmd.add("--extra-packages");
        // Duplicates are dropped and the rest joined by colons, e.g. packages a.b, c.d, a.b give
        // "a.b:c.d".
        cmd.add(packages.stream().distinct().collect(Collectors.joining(":")));
        // The exact command is saved as a text file for inspection; this tool never reads it back.
        Files.writeString(target.resolve("aar/aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // A nonzero exit stops the build before R is patched or the properties file is written.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        patchR(gen);
        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools")).resolve("test_config.properties");
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(base.resolve("src/main/AndroidManifest.xml")));
        m.find();
        // All three values are absolute paths or the app package taken from the project's own
        // manifest.
        Files.writeString(config, "android_resource_apk=" + target.resolve("app.ap_") + "\n"
                + "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_custom_package=" + m.group(1) + "\n");
    }

    /**
     * For example "a/B.class" is kept, "META-INF/versions/9/module-info.class" is dropped, and
     * "META-INF/x.kotlin_module" is kept.
     */
    static boolean wanted(ZipEntry e) {
        String n = e.getName();
        return n.endsWith(".class") && !n.startsWith("META-INF/") || n.startsWith("META-INF/") && n.endsWith(".kotlin_module");
    }

    interface Filter { boolean take(ZipEntry e); }

    static void unzip(byte[] zip, Path dir, Filter filter) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory() || !filter.take(e)) continue;
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path would land outside the target directory, such as
                // "../x", are skipped.
                if (!out.startsWith(dir.normalize())) continue;
                Files.createDirectories(out.getParent());
                // An existing file with the same path is overwritten.
                Files.write(out, in.readAllBytes());
            }
        }
    }

    static Set<String> frameworkAttrs() throws Exception {
        // Error output is merged into the text and the exit status is ignored; any text of the
        // form android:attr/name in the dump adds that name.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        p.waitFor();
        Set<String> attrs = new HashSet<>();
        Matcher m = Pattern.compile("android:attr/([A-Za-z0-9_]+)").matcher(out);
        while (m.find()) attrs.add(m.group(1));
        return attrs;
    }

    /** Copies one library's res/ with the rewrites aapt 1 needs. */
    static void rewriteRes(Path res, Path out) throws IOException {
        // Macros are gathered from every XML file first, so a reference can be expanded even when
        // its macro sits in another file; a name defined twice keeps the value read last.
        Map<String, String> macros = new HashMap<>();
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        Pattern macro = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>");
        for (Path f : files) if (f.toString().endsWith(".xml")) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String dir = f.getParent().getFileName().toString();
            // Files in resource directories qualified for API 30 or later are not copied at all.
            if (tooNew(dir)) continue;
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
            String x = Files.readString(f);
            x = macro.matcher(x).replaceAll("");
            // A reference is replaced only when followed by a quote or '<', that is, as a whole
            // attribute value or element text.
            for (Map.Entry<String, String> e : macros.entrySet()) x = x.replace("@macro/" + e.getKey() + "\"", e.getValue() + "\"").replace("@macro/" + e.getKey() + "<", e.getValue() + "<");
            if (dir.startsWith("values")) {
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Both the self-closing and the empty-element form of an id declaration become an
                // id item.
                x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
                // The format is stripped from android: attribute declarations whether it comes
                // before or after the name.
                x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1").replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                // For example <dimen name="x">50%</dimen> becomes <item name="x" type="dimen"
                // format="fraction">50%</item>.
                x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
                x = dropUnknownAttrs(x);
            } else {
                // Outside values directories, plain id references become declarations, so aapt
                // creates any id that no values file defines.
                x = x.replace("\"@id/", "\"@+id/");
            }
            Files.writeString(dest, x);
        }
    }

    static boolean tooNew(String dir) {
        // For example "values-v31" yields 31 and is too new, "layout-sw600dp-v30" is too new, and
        // "drawable-v21" is kept.
        for (String q : dir.split("-")) if (q.matches("v\\d+") && Integer.parseInt(q.substring(1)) >= 30) return true;
        return false;
    }

    /** Removes references to android: attributes that the API 29 framework lacks (styleable entries and style items). */
    static String dropUnknownAttrs(String x) {
        // The first alternative matches a self-closing attr reference inside a styleable, captured
        // in group 1; the second matches a style item with text content, captured in group 2.
        Matcher m = Pattern.compile("<attr\\s+name=\"android:([A-Za-z0-9_]+)\"\\s*/>|<item\\s+name=\"android:([A-Za-z0-9_]+)\"[^>]*>[^<]*</item>").matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String a = m.group(1) != null ? m.group(1) : m.group(2);
            // Known attributes are written back unchanged, with quoteReplacement keeping any $ or
            // backslash literal; unknown ones are removed.
            m.appendReplacement(sb, frameworkAttrs.contains(a) ? Matcher.quoteReplacement(m.group()) : "");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** core reads ColorStateListItem_android_lStar on SDK 31+: alias it to the index of core's own lStar attr. */
    static void patchR(Path gen) throws IOException {
        List<Path> rs;
        try (Stream<Path> s = Files.walk(gen)) {
            rs = s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList());
        }
        Pattern idx = Pattern.compile("public static final int ColorStateListItem_lStar\\s*=\\s*(\\d+);");
        for (Path r : rs) {
            String x = Files.readString(r);
            Matcher m = idx.matcher(x);
            // Files lacking the lStar index are skipped, and so are files that already hold the
            // alias, which keeps reruns from adding a second copy.
            if (!m.find() || x.contains("ColorStateListItem_android_lStar")) continue;
            // The alias is inserted just before the existing field with the same value, e.g.
            // ColorStateListItem_lStar=3 gives ColorStateListItem_android_lStar=3.
            x = x.substring(0, m.start()) + "public static final int ColorStateListItem_android_lStar=" + m.group(1) + ";\n        " + x.substring(m.start());
            Files.writeString(r, x);
        }
    }
}
