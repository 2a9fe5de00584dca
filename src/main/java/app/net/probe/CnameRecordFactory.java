/*
 * Creates empty CNAME records, which are then filled by reading the target name from the wire.
 */
package app.net.probe;

/**
 * Makes CNAME records (type 5): the data is the canonical name.
 */
public class CnameRecordFactory implements RecordCreator<Record> {
    @Override
    public Record create() {
        return new CnameRecord();
    }

    public static class CnameRecord extends Record {
        public Name target;

        @Override
        public String dataToString() {
            return String.valueOf(this.target);
        }

        @Override
        public void writeTo(WireBuffer buffer) throws DnsFormatException {
            this.target = new Name(buffer);
        }

        @Override
        public void writeBody(DnsOutput out, Compression compression, boolean canonical) {
            // Canonical output passes no compression table, so the target is written as full
            // labels; otherwise, suffixes written earlier become pointers.
            this.target.toWire(out, canonical ? null : compression);
        }
    }
}
