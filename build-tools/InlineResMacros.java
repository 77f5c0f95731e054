import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Debian's aapt2 (Android 10) does not know the <macro> resources of later aapt2 versions (Material 1.8 and later).
 * For each library res folder given, this drops the macro definitions from values*.xml and writes each macro's value
 * where "@macro/name" stood. Run by the build with "-S DIR ..." arguments, on the unpacked copies in target/, never on
 * src/main/res.
 */
public class InlineResMacros {
    private static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>\\s*");
    private static final Pattern REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    public static void main(String[] args) throws IOException {
        for (String dir : args) {
            if (dir.equals("-S")) {
                continue;
            }
            List<Path> xmls;
            try (Stream<Path> files = Files.walk(Path.of(dir))) {
                xmls = files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
            }
            Map<String, String> macros = new HashMap<>();
            for (Path p : xmls) {
                Matcher m = MACRO.matcher(read(p));
                while (m.find()) {
                    macros.put(m.group(1), m.group(2).trim());
                }
            }
            if (macros.isEmpty()) {
                continue;
            }
            for (Path p : xmls) {
                String text = read(p);
                String out = MACRO.matcher(text).replaceAll("");
                // a macro's value may itself name another macro
                for (int depth = 0; depth < 8 && REF.matcher(out).find(); depth++) {
                    out = REF.matcher(out).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
                }
                if (!out.equals(text)) {
                    Files.writeString(p, out, StandardCharsets.UTF_8);
                }
            }
        }
    }

    private static String read(Path p) throws IOException {
        return Files.readString(p, StandardCharsets.UTF_8);
    }
}
