/*
 * Runs Jetifier from the command line. It loads the default mapping config, builds a processor
 * that keeps the previous timestamps of entries, and transforms the file at the first argument
 * into the path at the second. With fewer than two arguments, it throws
 * ArrayIndexOutOfBoundsException before any work starts.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;

import java.io.File;
import java.util.Set;

/** Rewrites an AAR built against the old android.support classes to AndroidX: Jetify in.aar out.aar */
public class Jetify {
    public static void main(String[] args) {
        Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false,
                        null, TimestampsPolicy.Companion.getKEEP_PREVIOUS())
                .transform2(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), true, false);
    }
}
