/*
 * Walks R's nested classes by reflection and checks that each id has package byte 0x7f, that all
 * ids of one class share a type byte no other class claims, and that no id repeats.
 */
package com.pritavo.books17609;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class RTest {

    @Test
    public void idsFollowThePackageTypeAndUniquenessRules() throws Exception {
        Map<Integer, String> typeOwners = new HashMap<>();
        Map<Integer, String> idOwners = new HashMap<>();
        for (Class<?> type : R.class.getDeclaredClasses()) {
            Integer typeByte = null;
            for (Field field : type.getDeclaredFields()) {
                String name = "R." + type.getSimpleName() + "." + field.getName();
                int id = field.getInt(null);
                // The unsigned shift keeps only the top byte, so 0x7f020001 gives 0x7f.
                assertEquals(name + " lies outside the app's package", 0x7f, id >>> 24);
                // Bits 16 to 23 hold the type, so 0x7f020001 gives 0x02.
                int idType = (id >> 16) & 0xff;
                // The first field of each class fixes its type byte.
                if (typeByte == null) {
                    typeByte = idType;
                    String other = typeOwners.put(typeByte, type.getSimpleName());
                    assertTrue(name + " shares its type byte with R." + other, other == null);
                }
                assertEquals(name + " has another type byte than its class", (int) typeByte, idType);
                String other = idOwners.put(id, name);
                assertTrue(name + " repeats the id of " + other, other == null);
            }
        }
        // Eight entries means eight nested classes held at least one field.
        assertEquals(8, typeOwners.size());
    }
}
