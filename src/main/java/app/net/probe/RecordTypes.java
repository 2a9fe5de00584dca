/*
 * Maps DNS type numbers to names and record factories: 1 with an empty name, 5 as CNAME and 16 as
 * TXT.
 */
package app.net.probe;

import java.util.HashMap;

public final class RecordTypes {

    public static final TypeRegistry registry;

    static {
        registry = new TypeRegistry();
        registry.register(1, "", new RecordFactory());
        registry.register(5, "CNAME", new CnameRecordFactory());
        registry.register(16, "TXT", new TxtRecordFactory());
    }

    /**
     * Types are unsigned 16-bit, so valid values run from 0 to 65535.
     */
    public static void checkType(int type) {
        if (type < 0 || type > 65535) {
            throw new InvalidTypeException(type);
        }
    }

    public static class TypeRegistry extends NameTable {

        public final HashMap<Integer, RecordCreator<Record>> handlers;

        public TypeRegistry() {
            super("Type", 2);
            this.prefix = normalize("TYPE");
            this.maxValue = 65535;
            this.handlers = new HashMap<>();
        }


        @Override
        public void check(final int n) {
            if (n < 0 || n > 65535) {
                throw new InvalidTypeException(n);
            }
        }

        /**
         * Adds the name to the table, then the factory; registering a number again replaces its
         * factory in the map.
         */
        public void register(final int i, final String str, final RecordCreator<Record> creator) {
            super.add(i, str);
            this.handlers.put(i, creator);
        }
    }
}
