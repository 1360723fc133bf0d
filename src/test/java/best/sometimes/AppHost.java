/*
 * Works as an interactive driver with verbose Phone output. Each input line is echoed with a >
 * prefix, split into at most three words and dispatched to the matching Phone call. The loop ends
 * when input runs out or no activity remains, for example after back leaves the last screen.
 */
package best.sometimes;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The start: the backend stand-in, then LaunchActivity as a phone launches it, driven by commands on
 * standard input (show, tap, touch, swipe, type, back, wait), one a line, until the input ends.
 */
public class AppHost extends AppCase {

    @Test
    public void run() throws Exception {
        Phone phone = new Phone();
        phone.verbose = true;
        phone.launch();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // The limit of 3 keeps the rest of a type or swipe line whole, so typed text may
            // contain spaces; e.g. "type phoneET a b" gives phoneET and "a b".
            String[] words = line.trim().split("\\s+", 3);
            System.out.println("> " + line.trim());
            switch (words[0]) {
                case "show": System.out.print(phone.show()); break;
                // tap and touch take everything after the command word, so their target can be
                // visible text with spaces.
                case "tap": phone.tap(line.trim().substring(4).trim()); break;
                case "type": phone.type(words[1], words.length > 2 ? words[2] : ""); break;
                case "touch": phone.touch(line.trim().substring(6).trim()); break;
                case "swipe": phone.swipe(words[1], words.length > 2 ? words[2] : ""); break;
                case "back": phone.back(); break;
                case "wait": phone.waitMs(Long.parseLong(words[1])); break;
                case "": break;
                default: System.out.println("commands: show, tap <id or text>, touch <id or text>, swipe <id or text> left|right|up|down, type <id> <text>, back, wait <ms>");
            }
            // With no activity left there is nothing more to drive.
            if (phone.activity() == null) {
                break;
            }
        }
    }
}
