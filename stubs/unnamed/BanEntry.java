// Stand-in for the host game's ban entry (the tree also names it NamedTimestamp): a name, who banned it, a comment,
// when it was made and when it ends; written as one line with fields split by '|'.
package unnamed;

import java.util.Date;

public class BanEntry {
    private final String name;
    private Date created = new Date();
    private String status;
    private Date expiryDate;
    private String comment;

    public BanEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return this.status;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return this.comment;
    }

    public Date getExpiryDate() {
        return this.expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String toLine() {
        return this.name + "|" + this.created.getTime() + "|" + nullToEmpty(this.status) + "|"
            + (this.expiryDate == null ? "" : String.valueOf(this.expiryDate.getTime())) + "|" + nullToEmpty(this.comment);
    }

    public static BanEntry fromLine(String line) {
        String[] fields = line.split("\\|", -1);
        if (fields.length < 5 || fields[0].isEmpty()) {
            return null;
        }
        BanEntry entry = new BanEntry(fields[0]);
        entry.created = new Date(Long.parseLong(fields[1]));
        entry.status = fields[2];
        entry.expiryDate = fields[3].isEmpty() ? null : new Date(Long.parseLong(fields[3]));
        entry.comment = fields[4];
        return entry;
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
