// Build step: rewrites support-library AARs (MaterialDrawer 4.x and its helpers) to AndroidX in place,
// with the served jetifier-processor. Args: the AAR files.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        for (String arg : args) {
            File in = new File(arg);
            File out = new File(arg + ".jetified");
            processor.transform2(Set.of(new FileMapping(in, out)), true, false);
            if (!in.delete() || !out.renameTo(in)) throw new IllegalStateException("cannot replace " + in);
        }
    }
}
