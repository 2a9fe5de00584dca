package app.net.probe;

import java.io.IOException;

/**
 * One record of a DNS message: owner name, type, class, time to live, and the data of its type,
 * which each subclass reads (writeTo), writes (writeBody) and shows (dataToString).
 */
public abstract class Record {
    public Name name;
    public int type;
    public int recordClass;
    public long ttl;

    public int getRecordType() {
        return this.type;
    }

    public int getRecordClass() {
        return this.recordClass;
    }

    public Name getName() {
        return this.name;
    }

    public abstract String dataToString();

    /**
     * Fills this record's data from buffer, which ends where the data ends.
     */
    public abstract void writeTo(WireBuffer buffer) throws IOException;

    public abstract void writeBody(DnsOutput out, Compression compression, boolean canonical);

    /**
     * Reads one record of the given section; question records (section 0) have no ttl and no
     * data. Types without a creator in RecordTypes keep their data as bytes.
     */
    public static Record fromWire(WireBuffer in, int section) throws IOException {
        Name name = new Name(in);
        int type = in.readU16();
        int recordClass = in.readU16();
        RecordCreator<Record> creator = RecordTypes.registry.handlers.get(type);
        Record record = creator != null ? creator.create() : new DataRecord();
        record.name = name;
        record.type = type;
        record.recordClass = recordClass;
        if (section != 0) {
            record.ttl = in.readU32();
            int length = in.readU16();
            in.require(length);
            int savedEnd = in.end;
            int dataEnd = in.pos + length;
            in.end = dataEnd;
            record.writeTo(in);
            in.pos = dataEnd;
            in.end = savedEnd;
        }
        return record;
    }
}
