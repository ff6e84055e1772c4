// Part of the in-memory stand-in for Realm (see io.realm.Realm): the objects a query found, in the
// order they were first stored.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> found) {
        super(found);
    }
}
