// Part of the in-memory stand-in for Realm (see io.realm.Realm): the base class of stored models.
package io.realm;

public abstract class RealmObject {
}
