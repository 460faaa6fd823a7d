// Stand-in for Realm's io.realm.RealmQuery over the in-memory store (see Realm). Conditions are ANDed; or() starts
// a new group that is ORed with the groups before it. like() takes Realm's wildcards: * any run, ? one character.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

public class RealmQuery<E extends RealmModel> {
    private interface Condition {
        boolean matches(Object row);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<List<Condition>> groups = new ArrayList<>();
    private final List<Field> distinct = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        groups.add(new ArrayList<Condition>());
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        // The field's type is not checked here: a non-String field simply never matches, where
        // Realm throws IllegalArgumentException for the type mismatch.
        final Field f = Realm.field(clazz, fieldName);
        return add(new Condition() {
            @Override
            public boolean matches(Object row) {
                return Objects.equals(Realm.get(f, row), value);
            }
        });
    }

    public RealmQuery<E> like(String fieldName, String value) {
        final Field f = Realm.field(clazz, fieldName);
        if (f.getType() != String.class) {
            throw new IllegalArgumentException("Field '" + fieldName + "': type mismatch, like() needs a String field.");
        }
        StringBuilder regex = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        final Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
        return add(new Condition() {
            @Override
            public boolean matches(Object row) {
                Object v = Realm.get(f, row);
                return v != null && pattern.matcher((String) v).matches();
            }
        });
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Condition>());
        return this;
    }

    /** Keeps the first row of each value of the field. */
    public RealmQuery<E> distinct(String fieldName) {
        distinct.add(Realm.field(clazz, fieldName));
        return this;
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        List<Set<Object>> seen = new ArrayList<>();
        for (int i = 0; i < distinct.size(); i++) {
            seen.add(new HashSet<>());
        }
        for (Object row : realm.rows(clazz)) {
            if (!matches(row)) {
                continue;
            }
            boolean fresh = true;
            for (int i = 0; i < distinct.size(); i++) {
                fresh &= seen.get(i).add(Realm.get(distinct.get(i), row));
            }
            if (fresh) {
                results.add((E) row);
            }
        }
        return results;
    }

    public E findFirst() {
        RealmResults<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    private RealmQuery<E> add(Condition c) {
        groups.get(groups.size() - 1).add(c);
        return this;
    }

    private boolean matches(Object row) {
        boolean anyCondition = false;
        for (List<Condition> group : groups) {
            if (group.isEmpty()) {
                continue;
            }
            anyCondition = true;
            boolean all = true;
            for (Condition c : group) {
                all &= c.matches(row);
            }
            if (all) {
                return true;
            }
        }
        return !anyCondition;
    }
}
