// Regenerates deps/pom.xml, the flat and fully pinned dependency list the build uses, from deps/roots.txt.
//
// Why: AndroidX/Material POMs declare many AAR dependencies as <type>jar</type> (or with no type), so Maven
// looks for a .jar that does not exist, and they pin sibling artifacts with hard ranges like [2.6.1], on which
// Maven's nearest-wins mediation fails ("Could not resolve version conflict"). So this tool lets Maven only
// *collect* the graph (maven-dependency-plugin tree: POMs, no artifacts), and picks versions the way Gradle
// does: the highest version requested anywhere, also by the constraints a module publishes (its POM's
// <dependencyManagement>), skipping versions the repository does not serve (then the next highest requested).
// It reads each artifact's real packaging from its POM and writes every node as a direct dependency with the
// right <type>, the right scope (compile, test or provided) and all transitive edges excluded.
//
// Usage (JDK 17, Maven on PATH), from the project root:   java tools/LockDeps.java
// deps/roots.txt lines:   main|test|provided group:artifact:version   (a root's version is a minimum)
//                         pin group:artifact:version                  (that version, whatever is requested)
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

public class LockDeps {
  record Root(String scope, String g, String a, String v) {}

  public static void main(String[] args) throws Exception {
    Path dir = Path.of(".").toAbsolutePath().normalize();
    List<Root> roots = new ArrayList<>();
    Map<String, String> userPins = new TreeMap<>();
    for (String line : Files.readAllLines(dir.resolve("deps/roots.txt"))) {
      line = line.replaceAll("#.*", "").trim();
      if (line.isEmpty()) continue;
      String[] p = line.split("\\s+");
      String[] c = p[1].split(":");
      if (p[0].equals("pin")) userPins.put(c[0] + ":" + c[1], c[2]);
      else roots.add(new Root(p[0], c[0], c[1], c[2]));
    }
    Path work = dir.resolve("target/lockdeps");
    Files.createDirectories(work);
    Map<String, String> pins = new TreeMap<>(userPins);
    Set<String> unavailable = new TreeSet<>();
    Map<String, TreeSet<String>> wanted = new TreeMap<>();  // every version requested so far, per group:artifact
    Path repo = Path.of(mvn(work, "-B", "-q", "org.apache.maven.plugins:maven-help-plugin:3.5.1:evaluate", "-Dexpression=settings.localRepository",
        "-DforceStdout").trim());
    for (int iter = 1; ; iter++) {
      if (iter > 40) throw new IllegalStateException("no fixed point after 40 iterations");
      writeCollectPom(work.resolve("pom.xml"), roots, pins);
      Path tree = work.resolve("tree.txt");
      Files.deleteIfExists(tree);
      String out = mvn(work, "-B", "-q", "org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree",
          "-Dverbose", "-DoutputFile=" + tree);
      if (!Files.exists(tree)) {
        // hard-range conflict, e.g. "... -> androidx.lifecycle:lifecycle-runtime:aar:[2.4.1,2.4.1], ..."
        boolean changed = false;
        // a range naming versions this repository does not serve, e.g. ui-text:[1.5.0] under an old compose ui:
        // AndroidX groups release in lockstep, so use the version of a root or pin of the same group.
        Matcher nv = Pattern.compile("No versions available for ([^: ]+):([^: ]+):[^ ]*? within specified range").matcher(out);
        if (nv.find()) {
          String ga = nv.group(1) + ":" + nv.group(2), v = null;
          for (Root r : roots) if (r.g().equals(nv.group(1)) && (v == null || cmp(r.v(), v) > 0)) v = r.v();
          for (var e : pins.entrySet()) if (e.getKey().startsWith(nv.group(1) + ":") && (v == null || cmp(e.getValue(), v) > 0)) v = e.getValue();
          if (v == null || v.equals(pins.get(ga))) { System.err.println(out); throw new IllegalStateException("add a pin for " + ga + " to deps/roots.txt"); }
          pins.put(ga, v);
          System.out.println("iteration " + iter + ": no served version in range for " + ga + ", pinned to " + v);
          continue;
        }
        Matcher m = Pattern.compile("Could not resolve version conflict among \\[(.*?)\\] ->").matcher(out);
        if (!m.find()) { System.err.println(out); throw new IllegalStateException("collection failed, see Maven's output above"); }
        for (String path : m.group(1).split(", ")) {
          String[] hops = path.split(" -> ");
          String[] c = hops[hops.length - 1].split(":");
          String ga = c[0] + ":" + c[1], v = rangeToVersion(c[c.length - 1]);
          if (!userPins.containsKey(ga) && (pins.get(ga) == null || cmp(v, pins.get(ga)) > 0)) {
            pins.put(ga, v); changed = true;
          }
        }
        System.out.println("iteration " + iter + ": range conflict, pins now " + pins.size());
        if (!changed) { System.err.println(out); throw new IllegalStateException("unresolvable range conflict"); }
        continue;
      }
      Map<String, String> selected = new TreeMap<>(), scope = new TreeMap<>();
      for (Root r : roots) want(wanted, r.g() + ":" + r.a(), r.v());
      List<String> lines = Files.readAllLines(tree);
      for (String raw : lines.subList(1, lines.size())) {
        String s = raw.replaceFirst("^[|+\\\\\\- ]*", "");
        boolean omitted = s.startsWith("(");
        if (omitted) s = s.substring(1, s.length() - 1);
        String coords = s.split(" ")[0];
        String[] c = coords.split(":");
        String ga = c[0] + ":" + c[1], v = c[c.length - 2], sc = c[c.length - 1];
        Matcher mf = Pattern.compile("version managed from ([^;) ]+)").matcher(s);
        want(wanted, ga, mf.find() ? rangeToVersion(mf.group(1)) : v);
        if (!omitted) {
          selected.put(ga, v);
          String old = scope.get(ga);
          String norm = sc.equals("runtime") ? "compile" : sc;
          if (old == null || rank(norm) < rank(old)) scope.put(ga, norm);
        }
      }
      // Gradle also obeys the constraints a module publishes (AndroidX: "keep every artifact of my group at my
      // version"); in the POM they appear as <dependencyManagement>. Apply those that name an artifact in the graph.
      for (var e : selected.entrySet()) {
        String[] ga = e.getKey().split(":");
        Path pom = pomPath(repo, ga[0], ga[1], e.getValue());
        if (!Files.exists(pom)) {  // this repository does not serve that version
          if (unavailable.add(e.getKey() + ":" + e.getValue()))
            System.out.println("  not served: " + e.getKey() + ":" + e.getValue());
          continue;
        }
        for (String[] m : managed(pom)) if (selected.containsKey(m[0] + ":" + m[1])) want(wanted, m[0] + ":" + m[1], m[2]);
      }
      boolean changed = false;
      for (var e : wanted.entrySet()) {
        String ga = e.getKey(), have = selected.get(ga);
        if (have == null) continue;
        String best = null;
        for (String v : e.getValue().descendingSet()) if (!unavailable.contains(ga + ":" + v)) { best = v; break; }
        if (userPins.containsKey(ga)) {
          if (best != null && cmp(best, userPins.get(ga)) > 0)
            System.out.println("note: " + ga + " " + best + " requested, kept at pinned " + userPins.get(ga));
          continue;
        }
        if (best == null) throw new IllegalStateException("no served version of " + ga + " among " + e.getValue());
        if (best.equals(have)) continue;
        System.out.println("  " + ga + ": " + have + " -> " + best);
        pins.put(ga, best);
        changed = true;
      }
      System.out.println("iteration " + iter + ": " + selected.size() + " artifacts" + (changed ? ", changing" : ", stable"));
      if (changed) continue;
      List<String> missing = new ArrayList<>();
      for (var e : selected.entrySet()) if (unavailable.contains(e.getKey() + ":" + e.getValue())) missing.add(e.getKey() + ":" + e.getValue());
      if (!missing.isEmpty())
        throw new IllegalStateException("not served by the repository (add a root or pin with a served version): " + missing);
      writeLockPom(dir.resolve("deps/pom.xml"), selected, scope, repo, userPins);
      return;
    }
  }

  static Path pomPath(Path repo, String g, String a, String v) {
    return repo.resolve(g.replace('.', '/')).resolve(a).resolve(v).resolve(a + "-" + v + ".pom");
  }

  static void want(Map<String, TreeSet<String>> wanted, String ga, String v) {
    wanted.computeIfAbsent(ga, k -> new TreeSet<>(LockDeps::cmp)).add(v);
  }

  /** groupId, artifactId, version of the literal entries of a POM's own dependencyManagement. */
  static List<String[]> managed(Path pom) throws IOException {
    List<String[]> out = new ArrayList<>();
    String xml = Files.readString(pom);
    int a = xml.indexOf("<dependencyManagement>"), b = xml.indexOf("</dependencyManagement>");
    if (a < 0 || b < 0) return out;
    Matcher m = Pattern.compile("<dependency>(.*?)</dependency>", Pattern.DOTALL).matcher(xml.substring(a, b));
    while (m.find()) {
      String d = m.group(1);
      String g = tag(d, "groupId"), art = tag(d, "artifactId"), v = tag(d, "version");
      if (g == null || art == null || v == null || v.contains("$") || "import".equals(tag(d, "scope"))) continue;
      out.add(new String[] {g, art, rangeToVersion(v)});
    }
    return out;
  }

  static String tag(String xml, String name) {
    Matcher m = Pattern.compile("<" + name + ">\\s*([^<]*?)\\s*</" + name + ">").matcher(xml);
    return m.find() ? m.group(1) : null;
  }

  static int rank(String scope) {
    return switch (scope) { case "compile" -> 0; case "provided" -> 1; case "test" -> 2; default -> 3; };
  }

  static String rangeToVersion(String r) {
    if (!r.startsWith("[") && !r.startsWith("(")) return r;
    for (String p : r.replaceAll("[\\[\\]()]", "").split(",")) if (!p.isBlank()) return p.trim();
    return r;
  }

  // Simple Maven-like version order: numeric parts numerically; a release beats its pre-releases.
  static int cmp(String a, String b) {
    String[] x = a.split("[.\\-]"), y = b.split("[.\\-]");
    for (int i = 0; i < Math.max(x.length, y.length); i++) {
      String p = i < x.length ? x[i] : null, q = i < y.length ? y[i] : null;
      if (p == null) { if (q.matches("\\d+") && Long.parseLong(q) == 0) continue; return q.matches("\\d+") ? -1 : 1; }
      if (q == null) { if (p.matches("\\d+") && Long.parseLong(p) == 0) continue; return p.matches("\\d+") ? 1 : -1; }
      boolean pn = p.matches("\\d+"), qn = q.matches("\\d+");
      int c = pn && qn ? Long.compare(Long.parseLong(p), Long.parseLong(q)) : pn ? 1 : qn ? -1 : p.compareTo(q);
      if (c != 0) return c;
    }
    return 0;
  }

  static String dep(String g, String a, String v, String type, String scope, boolean exclAll) {
    return "<dependency><groupId>" + g + "</groupId><artifactId>" + a + "</artifactId><version>" + v
        + "</version>" + (type == null ? "" : "<type>" + type + "</type>") + (scope == null ? "" : "<scope>" + scope + "</scope>")
        + (exclAll ? "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>" : "")
        + "</dependency>";
  }

  static void writeCollectPom(Path pom, List<Root> roots, Map<String, String> pins) throws IOException {
    StringBuilder sb = new StringBuilder("<project xmlns=\"http://maven.apache.org/POM/4.0.0\"><modelVersion>4.0.0</modelVersion>"
        + "<groupId>lockdeps</groupId><artifactId>collect</artifactId><version>0</version><dependencyManagement><dependencies>\n");
    for (var e : pins.entrySet()) {
      String[] ga = e.getKey().split(":");
      for (String t : List.of("jar", "aar")) sb.append(dep(ga[0], ga[1], e.getValue(), t, null, false)).append('\n');
    }
    sb.append("</dependencies></dependencyManagement><dependencies>\n");
    for (Root r : roots) {
      String scope = r.scope().equals("main") ? "compile" : r.scope();
      String pinned = pins.get(r.g() + ":" + r.a());  // a root's version is a minimum, like in Gradle
      String v = pinned != null && cmp(pinned, r.v()) > 0 ? pinned : r.v();
      sb.append(dep(r.g(), r.a(), v, null, scope, scope.equals("provided"))).append('\n');
    }
    Files.writeString(pom, sb.append("</dependencies></project>\n"));
  }

  static void writeLockPom(Path out, Map<String, String> selected, Map<String, String> scope, Path repo,
      Map<String, String> userPins) throws IOException {
    StringBuilder sb = new StringBuilder();
    sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!-- GENERATED by tools/LockDeps.java from deps/roots.txt. Do not edit; re-run the tool. -->\n")
      .append("<project xmlns=\"http://maven.apache.org/POM/4.0.0\">\n  <modelVersion>4.0.0</modelVersion>\n")
      .append("  <groupId>com.garrero</groupId>\n  <artifactId>discover-deps</artifactId>\n  <version>1</version>\n  <packaging>pom</packaging>\n");
    // the pins of roots.txt, also as dependencyManagement (documentation; the flat list below already obeys them)
    sb.append("  <dependencyManagement>\n    <dependencies>\n");
    for (var e : userPins.entrySet()) {
      String[] ga = e.getKey().split(":");
      sb.append("      ").append(dep(ga[0], ga[1], e.getValue(), null, null, false)).append('\n');
    }
    sb.append("    </dependencies>\n  </dependencyManagement>\n  <dependencies>\n");
    int aars = 0;
    for (var e : selected.entrySet()) {
      String[] ga = e.getKey().split(":");
      String v = e.getValue();
      Path pomFile = pomPath(repo, ga[0], ga[1], v);
      String packaging = "jar";
      Matcher m = Pattern.compile("<packaging>\\s*([^<\\s]+)\\s*</packaging>").matcher(Files.readString(pomFile));
      if (m.find()) packaging = m.group(1);
      if (packaging.equals("pom")) continue;
      String type = packaging.equals("aar") ? "aar" : "jar";
      if (type.equals("aar")) aars++;
      String sc = scope.get(e.getKey());
      sb.append("    ").append(dep(ga[0], ga[1], v, type.equals("jar") ? null : type, sc.equals("compile") ? null : sc, true)).append('\n');
    }
    Files.writeString(out, sb.append("  </dependencies>\n</project>\n"));
    System.out.println("wrote " + out + ": " + selected.size() + " artifacts, " + aars + " AARs");
  }

  static String mvn(Path dir, String... args) throws Exception {
    List<String> cmd = new ArrayList<>(List.of("mvn", "-Dstyle.color=never"));
    cmd.addAll(List.of(args));
    Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    p.waitFor();
    return out.replaceAll("\u001B\\[[0-9;]*m", "");
  }
}
