// Part of the in-memory stand-in for Realm (see io.realm.Realm): a model's list of objects.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
