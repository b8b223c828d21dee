package de.fenledex;

import static org.junit.Assert.assertEquals;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class FrontendTest {
  static final String DIR = "/tmp/";

  @Test public void titleIsTheDirectoryElseHome() throws Exception {
    assertEquals("0:" + DIR, run("title", "", DIR));
    assertEquals("0:" + System.getProperty("user.home"), run("title", ""));
  }

  @Test public void okAndEnterPrintTheTypedText() throws Exception {
    assertEquals("0:some text", run("OK", "some text", DIR));
    assertEquals("0:some text", run("Enter", "some text", DIR));
    assertEquals("0:" + DIR, run("OK", "", DIR));
  }

  @Test public void chooseFilePrintsThePickElseNothing() throws Exception {
    assertEquals("0:" + DIR + "picked", run("Choose File...", "picked", DIR));
    assertEquals("255:", run("Choose File...", "", DIR));
  }

  @Test public void cancelAndClosingPrintNothing() throws Exception {
    assertEquals("255:", run("Cancel", "typed", DIR));
    assertEquals("255:", run("close", "typed", DIR));
  }

  /** Runs main below in a child JVM; answers its exit status, a colon and what it printed. */
  static String run(String... args) throws Exception {
    List<String> cmd = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), FrontendTest.class.getName()));
    cmd.addAll(Arrays.asList(args));
    // Every run overwrites this one file, so runs must not overlap, and target must already exist.
    File out = new File("target/child.out");
    Process p = new ProcessBuilder(cmd).redirectOutput(out).redirectError(ProcessBuilder.Redirect.INHERIT).start();
    p.waitFor(30, TimeUnit.SECONDS);
    // After a timeout the child is killed here; otherwise destroyForcibly has nothing to stop and
    // waitFor returns the child's own exit status.
    return p.destroyForcibly().waitFor() + ":" + new String(Files.readAllBytes(out.toPath()));
  }

  /**
   * The child: starts the program with the arguments after the first two, types the second, if any,
   * into the field and does what the first says: "title" prints the window's title, "close" closes
   * the window, "Enter" fires the field, else the button of that label; a file dialog gets the second
   * as its file.
   */
  public static void main(String[] a) throws Exception {
    frontend.main(Arrays.copyOfRange(a, 2, a.length));
    // This assumes frontend.main has already created its frame by the time it returns.
    Frame f = Frame.getFrames()[0];
    TextField field = (TextField) find(f, null);
    if (!a[1].isEmpty())
      field.setText(a[1]);
    EventQueue q = Toolkit.getDefaultToolkit().getSystemEventQueue();
    if (a[0].equals("title")) {
      System.out.print(f.getTitle());
      System.exit(0);
    }
    if (a[0].equals("close"))
      q.postEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
    else
      q.postEvent(new ActionEvent(a[0].equals("Enter") ? field : find(f, a[0]), ActionEvent.ACTION_PERFORMED, ""));
    // This loop never ends on its own: the child leaves only through System.exit, or is killed by
    // run after 30 seconds.
    for (;;) {
      Thread.sleep(500);
      for (Window w : Window.getWindows())
        if (w instanceof FileDialog && w.isShowing()) {
          FileDialog d = (FileDialog) w;
          // Exit status 3 marks a dialog opened somewhere other than the directory argument.
          if (!d.getDirectory().equals(a[2]))
            System.exit(3);
          d.setFile(a[1]);
          // Hiding the dialog ends its modal wait, so the program goes on with the file set above.
          d.setVisible(false);
        }
    }
  }

  /** The button of that label, or with none the text field. */
  static Component find(Container c, String label) {
    for (Component k : c.getComponents()) {
      if (k instanceof Button ? ((Button) k).getLabel().equals(label) : label == null && k instanceof TextField)
        return k;
      if (k instanceof Container && (k = find((Container) k, label)) != null)
        return k;
    }
    return null;
  }
}
