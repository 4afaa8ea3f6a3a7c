// Build step (run by exec-maven-plugin): unpacks the AARs, puts their classes on the class path, runs aapt, writes Robolectric's config.
// Usage: java buildsrc/AndroidPrep.java <runtime AAR folder> <test-only AAR folder>, from the project folder.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AndroidPrep {
    /**
     * Absolute path resolved from the working directory at start-up; the unpacked AARs, both class
     * folders, the generated R sources and resources.ap_ all go under it.
     */
    static final Path TARGET = Paths.get("target").toAbsolutePath();

    public static void main(String[] args) throws Exception {
        // args[0] holds the runtime AARs and args[1] the test-only ones; a folder that does not
        // exist gives an empty list.
        List<Path> main = aars(Paths.get(args[0])), test = aars(Paths.get(args[1]));
        Set<String> mainNames = main.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // An AAR whose file name is in both folders is handled only as a runtime AAR, so its
        // classes land in target/classes and not again in test-classes.
        test.removeIf(p -> mainNames.contains(p.getFileName().toString()));
        List<String> res = new ArrayList<>(), assets = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // For each runtime AAR, its classes are copied to target/classes, its res is rewritten and
        // passed to aapt as -S, its assets as -A, and its manifest package is collected so aapt
        // writes an R class for it.
        for (Path aar : main) {
            Path dir = unpack(aar, TARGET.resolve("classes"));
            Path r = dir.resolve("res"), a = dir.resolve("assets"), m = dir.resolve("AndroidManifest.xml");
            if (Files.isDirectory(r)) { fixRes(r); res.add(r.toString()); }
            if (Files.isDirectory(a)) assets.add(a.toString());
            // With no manifest the pattern runs on an empty string, find() fails and no package is
            // added.
            Matcher pm = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.exists(m) ? Files.readString(m) : "");
            if (pm.find()) packages.add(pm.group(1));
        }
        // Test-only AARs give only classes; their resources and packages never reach aapt.
        for (Path aar : test) unpack(aar, TARGET.resolve("test-classes"));
        // Added whatever the AARs declare; the TreeSet drops it if an AAR already named it.
        packages.add("org.litepal");
        // aapt has to run after fixRes has rewritten every res folder, and the Robolectric config
        // points at the resources.ap_ that aapt writes.
        aapt(res, assets, packages);
        writeTestConfig();
    }

    // AARs sorted so that libraries built on androidx come first: aapt takes the first -S that defines a resource.
    static List<Path> aars(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.list(dir)) {
            // false sorts before true, so names not starting with "androidx." come first and ties
            // go by name; for example "material.aar" precedes "androidx.core.aar".
            return s.filter(p -> p.toString().endsWith(".aar"))
                    .sorted(Comparator.comparing((Path p) -> p.getFileName().toString().startsWith("androidx."))
                            .thenComparing(p -> p.getFileName().toString()))
                    .collect(Collectors.toCollection(ArrayList::new));
        }
    }

    static Path unpack(Path aar, Path classes) throws IOException {
        // "foo.aar" unpacks to target/aar-unpacked/foo, and the folder is deleted first so files
        // from an earlier run cannot linger.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = TARGET.resolve("aar-unpacked").resolve(name);
        deleteTree(dir);
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                // After normalize, an entry whose name climbs out of dir, such as "../x", fails
                // startsWith and is skipped.
                Path out = dir.resolve(e.getName()).normalize();
                if (e.isDirectory() || !out.startsWith(dir)) continue;
                Files.createDirectories(out.getParent());
                // No REPLACE_EXISTING here: the folder was just cleared, but a zip with the same
                // entry name twice would throw FileAlreadyExistsException.
                Files.copy(zin, out);
                // Only classes.jar and jars directly under libs/ are merged; a class already
                // copied by an earlier AAR is overwritten, so the sort order decides which copy
                // stays.
                if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) copyClasses(out, classes);
            }
        }
        return dir;
    }

    static void copyClasses(Path jar, Path classes) throws IOException {
        try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(jar))) {
            for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                String n = e.getName();
                // Module descriptors, multi-release entries, signature files and the manifest each
                // belong to one jar and would clash when many jars share one folder.
                if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")
                        || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)") || n.equals("META-INF/MANIFEST.MF")) continue;
                Path out = classes.resolve(n).normalize();
                if (!out.startsWith(classes)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // The three things Debian's aapt cannot read, rewritten with the same meaning.
    static final Pattern ID = Pattern.compile("<id name=\"([^\"]+)\"\\s*/>"),
            ANDROID_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>"),
            FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    static void fixRes(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList()); }
        for (Path f : files) {
            // The parent folder's name is tested by prefix, so values-v21 counts as values and
            // layout-land as layout.
            String folder = f.getParent().getFileName().toString(), text = Files.readString(f), fixed = text;
            if (folder.startsWith("values")) {
                // `<id name="x"/>` becomes `<item type="id" name="x"/>`.
                fixed = ID.matcher(fixed).replaceAll("<item type=\"id\" name=\"$1\"/>");
                // Removes format="..." only inside an `<attr>` tag that names an android:
                // attribute; quoteReplacement keeps any $ or \ in the tag literal.
                fixed = ANDROID_ATTR.matcher(fixed).replaceAll(m -> Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
            } else if (folder.startsWith("layout")) {
                // A layout reference `@id/x` becomes `@+id/x`, which also declares the id when
                // nothing else does.
                fixed = fixed.replace("=\"@id/", "=\"@+id/");
            }
            // A file is written only if a rewrite changed it.
            if (!fixed.equals(text)) Files.writeString(f, fixed);
        }
    }

    static void aapt(List<String> res, List<String> assets, Set<String> packages) throws Exception {
        Path gen = TARGET.resolve("generated-sources/r");
        // Clearing the folder removes R sources of packages that are no longer listed.
        deleteTree(gen);
        Files.createDirectories(gen);
        // -m writes R.java into the -J folder; the app's own res is the first -S, so it wins over
        // any AAR that defines the same resource.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", "src/main/AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", "src/main/res"));
        for (String r : res) cmd.addAll(List.of("-S", r));
        if (Files.isDirectory(Paths.get("src/main/assets"))) cmd.addAll(List.of("-A", "src/main/assets"));
        for (String a : assets) cmd.addAll(List.of("-A", a));
        // For example, packages {a.b, org.litepal} give "a.b:org.litepal".
        cmd.addAll(List.of("--extra-packages", String.join(":", packages), "-J", gen.toString(), "-F", TARGET.resolve("resources.ap_").toString()));
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        // stderr is merged into stdout and read in full before waitFor, so aapt cannot block on a
        // full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) {
            System.err.println("aapt FAILED (exit " + p.exitValue() + "):");
            // Only non-blank, non-warning lines are printed, then exit(1) fails the build step.
            out.lines().filter(l -> !l.isBlank() && !l.startsWith("warning:") && !l.contains(": warning:")).forEach(l -> System.err.println("  aapt: " + l));
            System.exit(1);
        }
        // The +1 counts the app's own manifest package.
        System.out.println("aapt: R for " + (packages.size() + 1) + " packages in " + gen);
    }

    static void writeTestConfig() throws IOException {
        Path dir = TARGET.resolve("test-classes/com/android/tools");
        Files.createDirectories(dir);
        // The working directory, so paths in the config are absolute only when the step runs from
        // the project folder.
        Path base = Paths.get("").toAbsolutePath();
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        p.setProperty("android_merged_resources", base.resolve("src/main/res").toString());
        p.setProperty("android_merged_assets", base.resolve("src/main/assets").toString());
        p.setProperty("android_resource_apk", TARGET.resolve("resources.ap_").toString());
        p.setProperty("android_custom_package", "com.dydeao.qdnunsw.zrpjzzu");
        // Written under test-classes as com/android/tools/test_config.properties, where it is
        // found on the test class path.
        try (Writer w = Files.newBufferedWriter(dir.resolve("test_config.properties"))) { p.store(w, null); }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each child before its parent, so every directory is already empty
            // when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
