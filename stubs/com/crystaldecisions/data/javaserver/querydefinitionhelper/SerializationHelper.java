/* Stand-in for a type of the host (Crystal Reports' Java data server), which cannot be had here: only what this driver and its example host use. */
package com.crystaldecisions.data.javaserver.querydefinitionhelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * Carries the host's query parts in the strings of DbQueryDefinition1: the join tree, group fields and sort fields
 * in joinTreeRoot, the record selection in rangeInfoTree.rangeNodes. The format is this stand-in's own.
 */
public class SerializationHelper {

    public static String serializeJoinTreeRoot(JoinNodeInfo root, FieldInfo[] groupFields, SortFieldInfo[] sortFields) {
        return write(new Object[] {root, groupFields, sortFields});
    }

    public static String serializeRangeInfoNode(RangeInfoNode node) {
        return write(node);
    }

    public static JoinNodeInfo deserializeJoinNodeRootFromString(String s) {
        Object[] parts = (Object[]) read(s);
        return parts == null ? null : (JoinNodeInfo) parts[0];
    }

    public static FieldInfo[] deserializeGroupFieldInfosFromString(String s) {
        Object[] parts = (Object[]) read(s);
        return parts == null ? null : (FieldInfo[]) parts[1];
    }

    public static SortFieldInfo[] deserializeSortFieldInfosFromString(String s) {
        Object[] parts = (Object[]) read(s);
        return parts == null ? null : (SortFieldInfo[]) parts[2];
    }

    public static RangeInfoNode deserializeRangeInfoNodeFromString(String s) {
        return (RangeInfoNode) read(s);
    }

    private static String write(Object o) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(o);
            out.close();
            return Base64.getEncoder().encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object read(String s) {
        if (s == null || s.length() == 0) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(s))).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalArgumentException("not a serialized query part", e);
        }
    }
}
