/* Stand-in for the host framework: the project's metadata (author, comment) and whether its model may be run. */
package se.belbezo.ecolego.domain.model;

public class ProjectProperties extends Bean {
    private String author, comment;
    private boolean runnable = true;

    public String getAuthor() { return author; }
    public void setAuthor(String a) { String old = author; author = a; pcs.firePropertyChange("author", old, a); }
    public String getComment() { return comment; }
    public void setComment(String c) { String old = comment; comment = c; pcs.firePropertyChange("comment", old, c); }
    public boolean isRunnable() { return runnable; }
    public void setRunnable(boolean r) { boolean old = runnable; runnable = r; pcs.firePropertyChange("runnable", old, r); }
    public boolean canRun() { return runnable; }

    public void init() {
        setAuthor(System.getProperty("user.name"));
        setComment("");
    }
}
