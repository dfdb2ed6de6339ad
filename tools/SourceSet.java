// Gathers the sources that are in the build: every file under the given source roots, less the paths that
// pom.xml's exclusion list (property build.excluded) names, copied into one tree that Kotlin and Java compile.
// An entry names a file or a folder, relative to src/main/java (or to the root it lies in).
//
// Usage: java tools/SourceSet.java <basedir> <output dir> <exclusion list> <source root> [<source root> ...]
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class SourceSet {
  public static void main(String[] args) throws Exception {
    Path base = Path.of(args[0]).toAbsolutePath();
    Path out = base.resolve(args[1]);
    Set<String> excluded = new TreeSet<>();
    for (String e : args[2].split("\\s+")) if (!e.isBlank()) excluded.add(e.trim().replaceAll("/+$", ""));
    deleteTree(out);
    int copied = 0, skipped = 0;
    Set<String> used = new HashSet<>();
    for (int i = 3; i < args.length; i++) {
      Path root = base.resolve(args[i]);
      if (!Files.isDirectory(root)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(root)) { files = s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
      for (Path f : files) {
        String rel = root.relativize(f).toString().replace('\\', '/');
        String hit = excludedBy(rel, excluded);
        if (hit != null) { used.add(hit); skipped++; continue; }
        if (!(rel.endsWith(".kt") || rel.endsWith(".java"))) continue;
        Path to = out.resolve(rel);
        Files.createDirectories(to.getParent());
        Files.copy(f, to, StandardCopyOption.REPLACE_EXISTING);
        copied++;
      }
    }
    Set<String> stale = new TreeSet<>(excluded);
    stale.removeAll(used);
    if (!stale.isEmpty()) throw new IllegalStateException("build.excluded names what no source root holds: " + stale);
    System.out.printf("SourceSet: %d files in the build, %d excluded (%d entries)%n", copied, skipped, excluded.size());
  }

  static String excludedBy(String rel, Set<String> excluded) {
    for (String p = rel; ; ) {
      if (excluded.contains(p)) return p;
      int slash = p.lastIndexOf('/');
      if (slash < 0) return null;
      p = p.substring(0, slash);
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }
}
