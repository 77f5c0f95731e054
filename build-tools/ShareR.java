import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gives every other R package the app's R, which aapt2 wrote for the one resource table: in each package an R whose
 * nested classes extend the app's, so that pkg.R.id.x is the app's R.id.x in Java, in Kotlin and at run time
 * (a field is found in the superclass), without a full copy of R per package as --extra-packages writes.
 * Arguments: R source root, app package, then package lists separated by ':' or source folders, whose files' packages
 * that use R and whose imported R packages get one too.
 */
public class ShareR {
    private static final Pattern PACKAGE = Pattern.compile("^\\s*package\\s+([\\w.]+)", Pattern.MULTILINE);
    private static final Pattern IMPORTED_R = Pattern.compile("^\\s*import\\s+([\\w.]+)\\.R(\\.[\\w.*]+)?;?\\s*$", Pattern.MULTILINE);
    private static final Pattern USES_R = Pattern.compile("(?<![\\w.])R\\.[a-z]+\\.");
    private static final Pattern NESTED = Pattern.compile("public static final class (\\w+) \\{");

    public static void main(String[] args) throws IOException {
        Path root = Path.of(args[0]);
        String app = args[1];
        Path appR = root.resolve(app.replace('.', '/')).resolve("R.java");
        String text = Files.readString(appR, StandardCharsets.UTF_8);
        List<String> kinds = new ArrayList<>();
        Matcher m = NESTED.matcher(text);
        while (m.find()) {
            kinds.add(m.group(1));
        }
        Files.writeString(appR, NESTED.matcher(text).replaceAll("public static class $1 {"), StandardCharsets.UTF_8);
        Set<String> packages = new LinkedHashSet<>();
        for (int i = 2; i < args.length; i++) {
            if (Files.isDirectory(Path.of(args[i]))) {
                scan(Path.of(args[i]), packages);
                continue;
            }
            for (String p : args[i].split(":")) {
                if (!p.isBlank() && !p.equals(app)) {
                    packages.add(p.trim());
                }
            }
        }
        packages.remove(app);
        for (String p : packages) {
            StringBuilder out = new StringBuilder("package ").append(p).append(";\n\npublic final class R {\n");
            for (String kind : kinds) {
                out.append("    public static final class ").append(kind).append(" extends ").append(app)
                        .append(".R.").append(kind).append(" {\n    }\n");
            }
            out.append("}\n");
            Path dir = root.resolve(p.replace('.', '/'));
            Files.createDirectories(dir);
            Files.writeString(dir.resolve("R.java"), out.toString(), StandardCharsets.UTF_8);
        }
    }

    private static void scan(Path dir, Set<String> packages) throws IOException {
        List<Path> files;
        try (var walk = Files.walk(dir)) {
            files = walk.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt")).toList();
        }
        for (Path f : files) {
            String text = Files.readString(f, StandardCharsets.UTF_8);
            Matcher imported = IMPORTED_R.matcher(text);
            while (imported.find()) {
                packages.add(imported.group(1));
            }
            Matcher pkg = PACKAGE.matcher(text);
            if (pkg.find() && USES_R.matcher(text).find()) {
                packages.add(pkg.group(1));
            }
        }
    }
}
