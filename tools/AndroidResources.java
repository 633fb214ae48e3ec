// Build step run by Maven (generate-sources): lays out the sources to compile, puts the AARs' classes on the
// class paths, merges the manifests, links the resources with Debian's aapt (v1) and writes each R class.
// Usage: java tools/AndroidResources.java PROJECT_DIR BUILD_DIR FRAMEWORK_RES_APK "EXCLUDE_GLOBS"
// An exclude glob (relative to src/main/java) keeps files out; one that starts with ! brings matching files back in.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.*;
import javax.xml.transform.stream.*;
import org.w3c.dom.*;

public class AndroidResources {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    /**
     * Set at the start of main and resolved against by every other step, so no other method may
     * run before main has set them.
     */
    static Path root, target;
    /**
     * Public framework attr names read by loadFrameworkAttrs; filter, replaceUnknown and clean
     * keep an android: attribute only if its name is in this set, so it has to be filled before
     * any AAR is expanded or any manifest is merged.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Filled by filter with the android_ names it substitutes for attrs the framework lacks; a
     * TreeSet, so the compat attrs.xml lists them sorted and comes out the same on every run.
     */
    static Set<String> compatAttrs = new TreeSet<>();

    public static void main(String[] args) throws Exception {
        root = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        String framework = args[2];
        // Sources are laid out first because usesLeftOutView later compares src/main/java with
        // target/sources to find excluded view classes.
        layOutSources(args.length > 3 ? args[3] : "");
        // Must come before expand, since filter consults frameworkAttrs.
        loadFrameworkAttrs(framework);
        List<Path> aars = list(target.resolve("aar-files"));
        List<Path> testAars = list(target.resolve("aar-files-test"));
        Path stamp = target.resolve("aar/.expanded");
        // The cache key is the two sorted AAR path lists plus the framework path, so adding,
        // removing or renaming an AAR, or switching framework, forces a fresh expansion; replacing
        // an AAR's contents under the same file name leaves the key unchanged.
        String key = (aars + "|" + testAars + "|" + framework + "|assets");
        if (!Files.exists(stamp) || !Files.readString(stamp).equals(key)) {
            delete(target.resolve("aar"));
            for (Path aar : aars) expand(aar, target.resolve("classes"), true);
            for (Path aar : testAars) expand(aar, target.resolve("test-classes"), false);
            // The compat file declares each android_ substitute as a loose attr, and link passes
            // its res folder with -S, so the renamed styleable attrs resolve; it is written only
            // when expansion runs, the only time compatAttrs is filled.
            Path compat = target.resolve("aar/_aapt1-compat/res/values");
            Files.createDirectories(compat);
            StringBuilder sb = new StringBuilder("<resources>\n");
            for (String a : compatAttrs) sb.append("  <attr name=\"").append(a).append("\" format=\"reference|string|color|float|integer|boolean|dimension|fraction\"/>\n");
            Files.writeString(compat.resolve("attrs.xml"), sb.append("</resources>\n"));
            // The stamp is written last, so a run that fails partway leaves no matching key and
            // the next run expands again.
            Files.writeString(stamp, key);
        }
        // The merged manifest yields the package that link, the bindings and the test config all
        // use.
        String pkg = mergeManifests(aars);
        link(pkg, aars, framework);
        writeBindings(pkg);
        writeTestConfig(pkg);
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing folder gives an empty list, so a project without AARs still runs; the list is
        // sorted so the key in main is stable.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList()); }
    }

    /**
     * For example foo-1.0.aar gives foo-1.0, the folder name under target/aar that mergeManifests
     * and link look up again.
     */
    static String baseName(Path aar) { return aar.getFileName().toString().replaceAll("\\.aar$", ""); }

    /** target/sources mirrors src/main/java through links, less the excluded files. */
    static void layOutSources(String excludes) throws IOException {
        Path src = root.resolve("src/main/java"), out = target.resolve("sources");
        List<PathMatcher> matchers = new ArrayList<>(), back = new ArrayList<>();
        for (String g : excludes.split("[,\\s]+"))
            if (g.startsWith("!")) back.add(FileSystems.getDefault().getPathMatcher("glob:" + g.substring(1)));
            else if (!g.isBlank()) matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + g));
        // Cleared first, so a file deleted from src or newly excluded leaves no stale link behind.
        delete(out);
        try (Stream<Path> s = Files.walk(src)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(f);
                // A file is skipped only when some exclude matches and no ! glob matches it.
                if (matchers.stream().anyMatch(m -> m.matches(rel)) && back.stream().noneMatch(m -> m.matches(rel))) continue;
                Path link = out.resolve(rel);
                Files.createDirectories(link.getParent());
                // Each link points at the absolute source file, so edits in src/main/java show
                // through without copying.
                Files.createSymbolicLink(link, f);
            }
        }
    }

    static void loadFrameworkAttrs(String apk) throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", apk).redirectErrorStream(true).start();
        // Takes attr names in the 0x0101 id range from spec lines that show this flags value;
        // every other line of the dump, including aapt's error output merged into it, is ignored.
        Pattern spec = Pattern.compile("spec resource 0x0101\\w+ android:attr/(\\w+): flags=0x40000000");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                Matcher m = spec.matcher(l);
                if (m.find()) frameworkAttrs.add(m.group(1));
            }
        }
        // The output is read to the end before waitFor, so aapt cannot block on a full pipe; a
        // non-zero exit stops the build.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt dump resources failed for " + apk);
    }

    /** Classes (classes.jar, libs/*.jar) into the class path; res through the aapt v1 filter; manifest and R.txt kept; assets merged. */
    static void expand(Path aar, Path classes, boolean withRes) throws IOException {
        // Each AAR gets target/aar/<base name>, where its manifest, R.txt and filtered res are
        // kept.
        Path dir = target.resolve("aar/" + baseName(aar));
        Files.createDirectories(classes);
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            // First pass: macro definitions are gathered from every values XML before any file is
            // filtered, since a macro may be used in a file that comes earlier in the archive than
            // the one defining it.
            Map<String, String> macros = new HashMap<>();
            List<? extends ZipEntry> entries = Collections.list(zip.entries());
            for (ZipEntry e : entries) {
                if (e.isDirectory()) continue;
                String n = e.getName();
                // Code from classes.jar and bundled libs jars is unpacked into the given class
                // output, so test AARs land in test-classes.
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) unjar(zip.getInputStream(e), classes);
                else if (n.equals("AndroidManifest.xml") || n.equals("R.txt")) copy(zip.getInputStream(e), dir.resolve(n));
                else if (withRes && n.startsWith("assets/")) copy(zip.getInputStream(e), target.resolve("aar/_assets").resolve(n.substring(7)));
                else if (withRes && n.startsWith("res/values") && n.endsWith(".xml")) {
                    Matcher m = Pattern.compile("<macro name=\"(\\w+)\">([^<]*)</macro>").matcher(read(zip.getInputStream(e)));
                    while (m.find()) macros.put(m.group(1), m.group(2));
                }
            }
            // Test AARs stop here; their resources and assets are never linked.
            if (!withRes) return;
            for (ZipEntry e : entries) {
                String n = e.getName();
                // Only files exactly one folder under res, such as res/layout/a.xml, which splits
                // into three parts.
                if (e.isDirectory() || !n.startsWith("res/") || n.split("/").length != 3) continue;
                String folder = n.split("/")[1];
                Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
                // Folders whose -v qualifier is above 29 are skipped: values-v31 and
                // values-night-v31 drop out, values-v21 stays.
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                Path out = dir.resolve(n);
                // Non-XML files such as images go through unchanged.
                if (!n.endsWith(".xml")) { copy(zip.getInputStream(e), out); continue; }
                String x = read(zip.getInputStream(e));
                x = filter(x, folder.startsWith("values"), macros);
                Files.createDirectories(out.getParent());
                Files.writeString(out, x);
            }
        }
    }

    static String filter(String x, boolean values, Map<String, String> macros) {
        // Definitions are removed from the text; their values already sit in the macros map from
        // expand's first pass.
        x = x.replaceAll("<macro name=\"\\w+\">[^<]*</macro>", "");
        // At most three rounds, so a macro whose value names another macro resolves up to three
        // levels deep; an unknown macro becomes @null, and references left after three rounds stay
        // as they are.
        for (int i = 0; i < 3 && x.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/(\\w+)").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
            x = m.appendTail(sb).toString();
        }
        // With (?s) the lazy match spans lines, so each whole block is removed.
        x = x.replaceAll("(?s)<overlayable.*?</overlayable>", "").replaceAll("(?s)<staging-public-group.*?</staging-public-group>", "");
        if (values) {
            // For example <id name="x"/> becomes <item type="id" name="x"/>.
            x = x.replaceAll("<id name=\"(\\w+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // For example <dimen name="w">50%</dimen> becomes <item name="w"
            // type="dimen">50%</item>.
            x = x.replaceAll("<dimen name=\"(\\w+)\">([\\d.]+%)</dimen>", "<item name=\"$1\" type=\"dimen\">$2</item>");
            // In each declare-styleable, an android: attr the framework declares stays; any other,
            // say android:fooBar, becomes android_fooBar and is recorded in compatAttrs; group 2
            // keeps a self-closing slash.
            Matcher s = Pattern.compile("(?s)<declare-styleable.*?</declare-styleable>").matcher(x);
            StringBuilder sb = new StringBuilder();
            while (s.find()) {
                Matcher a = Pattern.compile("<attr\\b[^>]*?name=\"android:(\\w+)\"[^>]*?(/?)>").matcher(s.group());
                StringBuilder st = new StringBuilder();
                while (a.find()) {
                    String name = a.group(1);
                    String rep;
                    if (frameworkAttrs.contains(name)) rep = "<attr name=\"android:" + name + "\"" + a.group(2) + ">";
                    else { compatAttrs.add("android_" + name); rep = "<attr name=\"android_" + name + "\"" + a.group(2) + ">"; }
                    a.appendReplacement(st, Matcher.quoteReplacement(rep));
                }
                s.appendReplacement(sb, Matcher.quoteReplacement(a.appendTail(st).toString()));
            }
            x = s.appendTail(sb).toString();
            // A style item that sets an unknown android: attribute is removed with its value.
            x = replaceUnknown(x, Pattern.compile("(?s)<item name=\"android:(\\w+)\"[^>]*>.*?</item>"));
        } else {
            // In layouts and other non-values XML, each @id/ reference becomes @+id/, so the
            // reference also declares the id.
            x = x.replace("=\"@id/", "=\"@+id/");
        }
        // Last, in every file, each android: attribute the framework lacks is removed together
        // with its leading whitespace.
        return replaceUnknown(x, Pattern.compile("\\sandroid:(\\w+)=\"[^\"]*\""));
    }

    /**
     * A match stays when its first group names a framework attr and is deleted otherwise;
     * quoteReplacement keeps any $ or \ in the kept text literal.
     */
    static String replaceUnknown(String x, Pattern p) {
        Matcher m = p.matcher(x);
        StringBuilder sb = new StringBuilder();
        while (m.find()) m.appendReplacement(sb, frameworkAttrs.contains(m.group(1)) ? Matcher.quoteReplacement(m.group()) : "");
        return m.appendTail(sb).toString();
    }

    /** The app's manifest with each library's permissions and application components added. */
    static String mergeManifests(List<Path> aars) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document app = f.newDocumentBuilder().parse(root.resolve("src/main/AndroidManifest.xml").toFile());
        Element manifest = app.getDocumentElement();
        String pkg = manifest.getAttribute("package");
        // The app manifest must have an application element; the merge inserts and appends around
        // it.
        Element application = (Element) manifest.getElementsByTagName("application").item(0);
        // Keys are tag:android:name, for example activity:com.x.Main; the app's own children are
        // recorded first, so its declarations win over library ones with the same key.
        Set<String> seen = new HashSet<>();
        for (Node n = manifest.getFirstChild(); n != null; n = n.getNextSibling()) remember(n, seen);
        for (Node n = application.getFirstChild(); n != null; n = n.getNextSibling()) remember(n, seen);
        for (Path aar : aars) {
            Path m = target.resolve("aar/" + baseName(aar) + "/AndroidManifest.xml");
            if (!Files.exists(m)) continue;
            // ${applicationId} placeholders are replaced by the app package before parsing.
            String text = Files.readString(m).replace("${applicationId}", pkg);
            Document lib = f.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes("UTF-8")));
            Element le = lib.getDocumentElement();
            // uses-permission and uses-permission-sdk-23 both match the prefix; each new key is
            // inserted before application, and a repeat is dropped.
            for (Node n = le.getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element && ((Element) n).getTagName().startsWith("uses-permission") && remember(n, seen))
                    manifest.insertBefore(clean(app.importNode(n, true)), application);
            NodeList apps = le.getElementsByTagName("application");
            // A library without an application element adds only permissions.
            if (apps.getLength() == 0) continue;
            // A component new to the merge is copied whole; one already present under the same tag
            // and name gets only its missing children through mergeChildren.
            for (Node n = apps.item(0).getFirstChild(); n != null; n = n.getNextSibling())
                if (n instanceof Element && remember(n, seen)) application.appendChild(clean(app.importNode(n, true)));
                else if (n instanceof Element) mergeChildren(application, (Element) n, app);
        }
        // link passes this file to aapt with -M, and writeTestConfig points the tests at it.
        Path out = target.resolve("aapt/AndroidManifest.xml");
        Files.createDirectories(out.getParent());
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(app), new StreamResult(out.toFile()));
        return pkg;
    }

    /** A component declared by several libraries (Firebase's ComponentDiscoveryService) keeps every library's meta-data. */
    static void mergeChildren(Element application, Element lib, Document app) {
        // For each app element with the same tag and android:name as the library element, the
        // library's children whose keys are not yet there are cleaned and appended.
        for (Node e = application.getFirstChild(); e != null; e = e.getNextSibling()) {
            if (!(e instanceof Element) || !((Element) e).getTagName().equals(lib.getTagName())
                    || !((Element) e).getAttributeNS(ANDROID, "name").equals(lib.getAttributeNS(ANDROID, "name"))) continue;
            Set<String> names = new HashSet<>();
            for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) remember(c, names);
            for (Node c = lib.getFirstChild(); c != null; c = c.getNextSibling())
                if (c instanceof Element && remember(c, names)) e.appendChild(clean(app.importNode(c, true)));
        }
    }

    /**
     * True only for an element whose key is new, which is then added; other node kinds give false.
     * Without android:name the key is just "tag:", so a second such element of the same tag counts
     * as a repeat.
     */
    static boolean remember(Node n, Set<String> seen) {
        if (!(n instanceof Element)) return false;
        Element e = (Element) n;
        return seen.add(e.getTagName() + ":" + e.getAttributeNS(ANDROID, "name"));
    }

    /** Drops tools: attributes and android: attributes that API 29's aapt doesn't know. */
    static Node clean(Node n) {
        if (!(n instanceof Element)) return n;
        Element e = (Element) n;
        NamedNodeMap attrs = e.getAttributes();
        // Walks from the end, so removing an attribute does not shift the ones still to visit.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            boolean tools = "http://schemas.android.com/tools".equals(a.getNamespaceURI());
            boolean unknown = ANDROID.equals(a.getNamespaceURI()) && !frameworkAttrs.contains(a.getLocalName());
            if (tools || unknown) e.removeAttributeNode(a);
        }
        // Recurses so nested elements such as intent filters and meta-data are cleaned too.
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) clean(c);
        return e;
    }

    static void link(String pkg, List<Path> aars, String framework) throws Exception {
        Path gen = target.resolve("generated-sources/aapt"), out = target.resolve("aapt");
        // The generated folder is cleared here, before writeBindings writes into it, so removed
        // layouts or libraries leave no classes behind.
        delete(gen);
        Files.createDirectories(gen);
        // -m puts R.java in package folders under -J, -F writes the resource package,
        // --auto-add-overlay lets later -S folders add new resources, and --extra-packages writes
        // an R for com.belvovia.core as well.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", out.resolve("AndroidManifest.xml").toString(), "-I", framework,
                "-J", gen.toString(), "-F", out.resolve("resources.ap_").toString(), "--extra-packages", "com.belvovia.core",
                "-S", root.resolve("src/main/res").toString(), "-S", target.resolve("aar/_aapt1-compat/res").toString()));
        // Library res folders follow the app's; aapt lets the leftmost -S match win, so the app's
        // res overrides libraries'.
        for (Path aar : aars) {
            Path res = target.resolve("aar/" + baseName(aar) + "/res");
            if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        }
        // The libraries' assets (libphonenumber's metadata) go into the package, as an APK carries them.
        if (Files.isDirectory(target.resolve("aar/_assets"))) { cmd.add("-A"); cmd.add(target.resolve("aar/_assets").toString()); }
        cmd.add("--output-text-symbols");
        cmd.add(out.toString());
        // The full command is saved so a failed link can be rerun by hand.
        Files.writeString(out.resolve("aapt-command.txt"), String.join(" ", cmd));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed; command in " + out.resolve("aapt-command.txt"));
        // Each library's R from its own R.txt, with the values the app's link gave.
        Map<String, String> values = new HashMap<>();
        // An R.txt line such as "int id title 0x7f0a0001" is keyed "id title"; splitting into at
        // most four parts keeps an int[] value with its spaces whole.
        for (String l : Files.readAllLines(out.resolve("R.txt"))) {
            String[] w = l.split(" ", 4);
            if (w.length == 4) values.put(w[1] + " " + w[2], w[3]);
        }
        Map<String, Map<String, Map<String, String>>> byPackage = new TreeMap<>();
        for (Path aar : aars) {
            Path dir = target.resolve("aar/" + baseName(aar));
            // An AAR without both an R.txt and a manifest gets no R.
            if (!Files.exists(dir.resolve("R.txt")) || !Files.exists(dir.resolve("AndroidManifest.xml"))) continue;
            Matcher m = Pattern.compile("package=\"([\\w.]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            // A library whose package equals the app's is skipped, because aapt already wrote that
            // R.
            if (!m.find() || m.group(1).equals(pkg)) continue;
            // Libraries sharing a package share one map, so their symbols end up in one R.
            Map<String, Map<String, String>> types = byPackage.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String l : Files.readAllLines(dir.resolve("R.txt"))) {
                String[] w = l.split(" ", 4);
                if (w.length < 3) continue;
                String v = values.get(w[1] + " " + w[2]);
                // A symbol the app's link did not produce gets 0, or an empty array for int[].
                if (v == null) v = w[0].equals("int[]") ? "{ }" : "0";
                // TreeMaps keep types and fields sorted; a later AAR's entry for the same field
                // replaces the earlier one.
                types.computeIfAbsent(w[1], k -> new TreeMap<>()).put(w[2], (w[0].equals("int[]") ? "int[] " : "int ") + w[2] + " = " + v);
            }
        }
        for (Map.Entry<String, Map<String, Map<String, String>>> e : byPackage.entrySet()) {
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                // "{ " becomes "new int[] { ", turning "int[] Foo = { 0x1, 0x2 }" into a Java
                // expression.
                for (String f : t.getValue().values()) sb.append("    public static ").append(f.replace("{ ", "new int[] { ")).append(";\n");
                sb.append("  }\n");
            }
            Path file = gen.resolve(e.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, sb.append("}\n"));
        }
    }

    /** A view binding class for each layout, as Android's viewBinding option makes them. */
    static void writeBindings(String pkg) throws Exception {
        Path layouts = root.resolve("src/main/res/layout");
        if (!Files.isDirectory(layouts)) return;
        // Bindings go into <pkg>.databinding inside the folder link has just cleared.
        Path out = target.resolve("generated-sources/aapt/" + pkg.replace('.', '/') + "/databinding");
        Files.createDirectories(out);
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        for (Path file : list(layouts, ".xml")) {
            String layout = file.getFileName().toString().replace(".xml", "");
            // For example activity_main becomes _activity_main, then ActivityMainBinding.
            String cls = camel("_" + layout) + "Binding";
            Element rootView = f.newDocumentBuilder().parse(file.toFile()).getDocumentElement();
            StringBuilder fields = new StringBuilder(), binds = new StringBuilder();
            Set<String> seen = new HashSet<>();
            NodeList all = rootView.getElementsByTagName("*");
            // Index -1 stands for the root element, which getElementsByTagName("*") does not list.
            for (int i = -1; i < all.getLength(); i++) {
                Element e = i < 0 ? rootView : (Element) all.item(i);
                // @+id/title and @id/title both give title; an id still starting with @, such as
                // @android:id/list, or one already seen, gets no field.
                String id = e.getAttributeNS(ANDROID, "id").replaceFirst("^@\\+?id/", "");
                if (id.isEmpty() || id.startsWith("@") || !seen.add(id)) continue;
                // A root with an id is bound to rootView itself rather than looked up.
                String view = i < 0 ? "rootView" : "rootView.findViewById(R.id." + id + ")";
                // An include gets the included layout's binding, built by bind on the found view;
                // other tags map through viewType.
                String type = e.getTagName().equals("include") ? camel("_" + e.getAttribute("layout").replace("@layout/", "")) + "Binding" : viewType(e.getTagName());
                if (e.getTagName().equals("include")) view = type + ".bind(" + view + ")";
                else view = "(" + type + ") " + view;
                fields.append("  public final ").append(type).append(" ").append(camel(id)).append(";\n");
                binds.append("    this.").append(camel(id)).append(" = ").append(view).append(";\n");
            }
            // Checked after the fields are built; such a layout gets no binding file at all.
            if (usesLeftOutView(rootView)) continue;
            String rootType = viewType(rootView.getTagName());
            // A merge layout inflates into parent and binds parent, so it needs a non-null parent;
            // other layouts inflate detached and are added to parent only when attachToParent is
            // true.
            String src = "package " + pkg + ".databinding;\n\nimport " + pkg + ".R;\nimport android.view.*;\n\n"
                + "public final class " + cls + " implements androidx.viewbinding.ViewBinding {\n  private final " + rootType + " rootView;\n" + fields
                + "\n  private " + cls + "(" + rootType + " rootView) {\n    this.rootView = rootView;\n" + binds + "  }\n\n"
                + "  @Override public " + rootType + " getRoot() { return rootView; }\n\n"
                + (rootView.getTagName().equals("merge")
                ? "  public static " + cls + " inflate(LayoutInflater inflater, ViewGroup parent) {\n"
                + "    inflater.inflate(R.layout." + layout + ", parent);\n    return bind(parent);\n  }\n\n"
                : "  public static " + cls + " inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }\n\n"
                + "  public static " + cls + " inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {\n"
                + "    View root = inflater.inflate(R.layout." + layout + ", parent, false);\n    if (attachToParent) parent.addView(root);\n    return bind(root);\n  }\n\n")
                + "  public static " + cls + " bind(View view) { return new " + cls + "((" + rootType + ") view); }\n}\n";
            Files.writeString(out.resolve(cls + ".java"), src);
        }
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList()); }
    }

    /** A layout naming a project view class that the exclude list keeps out gets no binding. */
    static boolean usesLeftOutView(Element layout) {
        // A tag with dots maps to a path, com.app.ui.Chart to com/app/ui/Chart; it counts as left
        // out when that .kt or .java file exists in src/main/java but has no link in
        // target/sources.
        NodeList all = layout.getElementsByTagName("*");
        for (int i = -1; i < all.getLength(); i++) {
            String tag = (i < 0 ? layout : (Element) all.item(i)).getTagName().replace('.', '/');
            for (String ext : List.of(".kt", ".java"))
                if (Files.exists(root.resolve("src/main/java/" + tag + ext)) && !Files.exists(target.resolve("sources/" + tag + ext))) return true;
        }
        return false;
    }

    /**
     * Drops each underscore and upper-cases the next character: "_main_view" gives "MainView",
     * "list_item2" gives "listItem2", "a__b" gives "aB".
     */
    static String camel(String s) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : s.toCharArray()) {
            if (c == '_') { up = true; continue; }
            sb.append(up ? Character.toUpperCase(c) : c);
            up = false;
        }
        return sb.toString();
    }

    /**
     * Tags with a dot are full class names; for example TextView gives android.widget.TextView and
     * WebView gives android.webkit.WebView.
     */
    static String viewType(String tag) {
        if (tag.contains(".")) return tag;
        if (tag.equals("merge") || tag.equals("include")) return "View";
        if (List.of("View", "ViewStub", "SurfaceView", "TextureView").contains(tag)) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    /**
     * Names the merged manifest, the linked resource package and the app package in a properties
     * file on the test resource path.
     */
    static void writeTestConfig(String pkg) throws IOException {
        Path file = target.resolve("generated-test-resources/aapt/com/android/tools/test_config.properties");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "android_merged_manifest=" + target.resolve("aapt/AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + target.resolve("aapt/resources.ap_") + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    static void unjar(InputStream in, Path dest) throws IOException {
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Jar manifests and signature files directly under META-INF are skipped, since entries
            // from many jars are flattened into one folder.
            if (e.isDirectory() || n.matches("META-INF/[^/]*\\.(MF|SF|RSA|DSA)")) continue;
            // Service registration files are appended to, each with a newline, so providers from
            // several jars share one file; any other entry replaces an earlier one of the same
            // name.
            if (n.startsWith("META-INF/services/")) {
                Files.createDirectories(dest.resolve(n).getParent());
                Files.write(dest.resolve(n), (new String(z.readAllBytes(), "UTF-8") + "\n").getBytes("UTF-8"), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } else copy(z, dest.resolve(n));
        }
    }

    static void copy(InputStream in, Path out) throws IOException {
        // Parent folders are made first, and an existing file is replaced.
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
    }

    static String read(InputStream in) throws IOException { return new String(in.readAllBytes(), "UTF-8"); }

    static void delete(Path p) throws IOException {
        // A missing path is a no-op; NOFOLLOW_LINKS makes a dangling link count as present, so it
        // is still removed.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their folders; Files.walk does not follow
            // links, so for target/sources only the links go and the files in src/main/java stay.
            for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
        }
    }
}
