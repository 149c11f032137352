/*
 * Runs in three steps, and the order matters. First, unpack handles the main AAR list, which also
 * collects each library's res folder and package name, and then the test list, which gives classes
 * only. Next, a single aapt command is built from those collected lists, written out and run.
 * Last, the properties file is written that points Robolectric at the resource package aapt
 * produced. jetify and fixIds only change unpacked copies, never the files listed by Maven.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Build step run by the pom (maven-antrun-plugin) before compiling: Maven puts no AAR on a class
 * path, so this unpacks each AAR that maven-dependency-plugin listed (target/aars-main.txt,
 * target/aars-test.txt): classes.jar and libs/*.jar into target/classes (test AARs into
 * target/test-classes), res/ kept for aapt. The SmartRefreshLayout AARs are built against the old
 * support library and are jetified first. Then Debian's aapt makes R for the app and every library
 * package, and the resource package Robolectric loads (named in test_config.properties).
 *
 * Arguments: the target directory, the framework-res.apk for aapt's -I; run in the project folder.
 */
public class AarPrep {
    /**
     * Takes the first package="..." attribute in a library manifest, which is the package name
     * aapt needs for that library's R class.
     */
    private static final Pattern PACKAGE = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Exception {
        // Both arguments are required; with fewer, the array access throws.
        File target = new File(args[0]);
        String framework = args[1];
        // The working directory, made absolute; every project path below is resolved against it.
        File base = new File("").getAbsoluteFile();
        List<File> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        unpack(new File(target, "aars-main.txt"), new File(target, "classes"), target, resDirs, packages);
        // Null lists mean test AARs add no res folders to aapt and no R packages, only classes.
        unpack(new File(target, "aars-test.txt"), new File(target, "test-classes"), target, null, null);

        File rDir = new File(target, "generated-sources/r");
        rDir.mkdirs();
        File apk = new File(target, "resources.ap_");
        List<String> cmd = new ArrayList<>();
        // -S folders are added app first, then libraries in list order; with several -S, aapt lets
        // the first match win. --auto-add-overlay admits resources that exist only in later
        // folders.
        Collections.addAll(cmd, "aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", new File(base, "src/main/AndroidManifest.xml").getPath(),
                "-I", framework, "-J", rDir.getPath(), "-F", apk.getPath());
        File assets = new File(base, "src/main/assets");
        if (assets.isDirectory()) {
            Collections.addAll(cmd, "-A", assets.getPath());
        }
        // aapt writes an R class for each named package with the same ids as the app's R; for
        // example, packages [a.b, c.d] give "a.b:c.d".
        if (!packages.isEmpty()) {
            Collections.addAll(cmd, "--extra-packages", String.join(":", packages));
        }
        File appRes = new File(base, "src/main/res");
        if (appRes.isDirectory()) {
            Collections.addAll(cmd, "-S", appRes.getPath());
        }
        for (File res : resDirs) {
            Collections.addAll(cmd, "-S", res.getPath());
        }
        // Saved one argument per line before aapt runs, so the exact command can be read even when
        // aapt fails.
        Files.write(new File(target, "aapt-cmd.txt").toPath(), cmd, StandardCharsets.UTF_8);
        // aapt output goes to the build log; a nonzero exit throws and stops the build before the
        // properties are written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }

        File config = new File(target, "test-classes/com/android/tools/test_config.properties");
        config.getParentFile().mkdirs();
        String props = "android_resource_apk=" + apk.getAbsolutePath() + "\n"
                + "android_merged_manifest=" + new File(base, "src/main/AndroidManifest.xml").getAbsolutePath() + "\n"
                + "android_custom_package=com.synorio.shops\n";
        Files.write(config.toPath(), props.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The list file holds AAR paths joined by the platform path separator; a missing or blank file
     * does nothing.
     */
    private static void unpack(File list, File classes, File target, List<File> resDirs, List<String> packages)
            throws Exception {
        if (!list.isFile()) {
            return;
        }
        String text = new String(Files.readAllBytes(list.toPath()), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) {
            return;
        }
        for (String path : text.split(File.pathSeparator)) {
            File aar = new File(path);
            // For example, "refresh-header.aar" gives the name "refresh-header"; the refresh-
            // prefix sends it through jetify, and the jetified copy under target/jetified is what
            // gets unpacked.
            String name = aar.getName().replaceAll("\\.aar$", "");
            if (name.startsWith("refresh-")) {
                aar = jetify(aar, new File(target, "jetified/" + aar.getName()));
            }
            // AARs with the same file name unpack into the same folder.
            File dir = new File(target, "aars/" + name);
            unzip(aar, dir);
            classes.mkdirs();
            File jar = new File(dir, "classes.jar");
            if (jar.isFile()) {
                unzip(jar, classes);
            }
            File[] libs = new File(dir, "libs").listFiles();
            if (libs != null) {
                for (File lib : libs) {
                    if (lib.getName().endsWith(".jar")) {
                        unzip(lib, classes);
                    }
                }
            }
            File res = new File(dir, "res");
            // list() is null when the AAR has no res folder, so that AAR is skipped like an empty
            // one.
            String[] entries = res.list();
            if (resDirs != null && entries != null && entries.length > 0) {
                fixIds(res);
                resDirs.add(res);
                // Any AAR that has resources must also contain AndroidManifest.xml, or the read
                // throws.
                String manifest = new String(Files.readAllBytes(new File(dir, "AndroidManifest.xml").toPath()),
                        StandardCharsets.UTF_8);
                Matcher m = PACKAGE.matcher(manifest);
                // Each package is kept only once, so --extra-packages has no duplicates.
                if (m.find() && !packages.contains(m.group(1))) {
                    packages.add(m.group(1));
                }
            }
        }
    }

    /** aapt 1 rejects {@code <id name="x"/>} in values; it reads the same as an item of type id. */
    private static void fixIds(File res) throws IOException {
        File[] dirs = res.listFiles();
        for (File d : dirs) {
            if (!d.getName().startsWith("values")) {
                continue;
            }
            for (File f : d.listFiles()) {
                String s = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                // For example, <id name="header"/> becomes <item type="id" name="header"/>. Only
                // the self-closing form with name as its first attribute matches, and a file is
                // rewritten only when something changed.
                String fixed = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(s)) {
                    Files.write(f.toPath(), fixed.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
    }

    private static File jetify(File from, File to) {
        to.getParentFile().mkdirs();
        // Loads the default jetifier mapping of support-library names to androidx names.
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        // Writes the rewritten AAR to the given destination; that destination is returned so the
        // caller unpacks it instead of the original.
        processor.transform2(Collections.singleton(new FileMapping(from, to)), true, false);
        return to;
    }

    private static void unzip(File zip, File dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip.toPath()))) {
            ZipEntry e;
            byte[] buf = new byte[65536];
            while ((e = in.getNextEntry()) != null) {
                // Entries whose path resolves outside the destination, such as "../x", are
                // skipped, as are signature files under META-INF, so that no signature files are
                // copied into the merged folder.
                Path out = dir.toPath().resolve(e.getName()).normalize();
                if (!out.startsWith(dir.toPath().normalize()) || e.getName().matches("META-INF/.*\\.(SF|RSA|DSA)")) {
                    continue;
                }
                if (e.isDirectory()) {
                    out.toFile().mkdirs();
                    continue;
                }
                // Parent folders are created here because a zip need not list its directory
                // entries.
                out.getParent().toFile().mkdirs();
                try (FileOutputStream os = new FileOutputStream(out.toFile())) {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        os.write(buf, 0, n);
                    }
                }
            }
        }
    }
}
