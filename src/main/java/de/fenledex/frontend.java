/*
 * Shows a small AWT window where the user types or picks a path, prints that path to standard
 * output and ends the process, so the exit status tells the caller whether a choice was made. main
 * sets the shared static dir before building the window, because both the text field and the file
 * dialog start from it. OK or Enter prints the field's text and exits with 0, and Cancel or
 * closing the window exits with -1 without printing.
 */
package de.fenledex;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class frontend {
  /**
   * Reads dir when the instance is created, so it shows the starting directory set by main.
   */
  TextField inputline = new TextField(dir,52);
  public static String dir;

  /** Builds and shows the window; main calls it only after dir is set. */
  public void showWindow(){
    final Frame f = new Frame(dir);
    final Panel p = new Panel();
    final Panel buttons = new Panel();
    final Button ok = new Button("OK");
    final Button choose = new Button("Choose File...");
    final Button cancel = new Button("Cancel");

    f.addWindowListener(new CloseExitListener(this));

    ActionListener okListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          System.out.print(inputline.getText());
          System.exit(0);
        }
      };

    ActionListener chooseListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // FileDialog needs a Frame parent, so a hidden one is made and disposed of afterwards.
          Frame dummyParent = new Frame();
          FileDialog fd = new FileDialog(dummyParent);

          fd.setDirectory(dir);
          // The dialog is modal, so this call blocks until the user picks a file or cancels, and
          // getFile is read only after that.
          fd.show();
          fd.dispose();
          dummyParent.dispose();
          // Prints nothing and exits with status -1, like Cancel, if the dialog was cancelled.
          if (fd.getFile()!=null)
            System.out.print(fd.getDirectory()+fd.getFile());
          System.exit(fd.getFile()!=null ? 0 : -1);
        }
      };

    ActionListener cancelListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          System.exit(-1);
        }
      };


    f.add(buttons, BorderLayout.NORTH);
    f.add(p, BorderLayout.EAST);

    buttons.add(inputline);
    // Pressing Enter in the field acts like OK.
    inputline.addActionListener(okListener);
    ok.addActionListener(okListener);
    choose.addActionListener(chooseListener);
    cancel.addActionListener(cancelListener);

    p.add(ok);
    buttons.add(choose);
    p.add(cancel);
    f.pack();
    f.show();
  }

  public static void main(String[] args) {
    // For example, an argument of /tmp gives dir /tmp, and with no arguments dir is the user.home
    // property.
    dir=((args.length > 0 && args[0]!=null)
               ? args[0]
               : System.getProperty("user.home"));
    new frontend().showWindow();
  }
}
