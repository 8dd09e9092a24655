/*
 * Builds reflective adapters for object types by collecting the fields of a class and all its
 * superclasses into a map keyed by name. The factory method a rejects primitive classes, asks the
 * constructor source for an instance maker, and passes that plus the map from getBoundFields to a
 * new s. getBoundFields uses getFieldNames for each field's names and excludeField for filtering
 * per direction, and builds one r per name.
 */
package com.google.gson.jpush.internal.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q
  implements com.google.gson.jpush.am
{
  /**
   * Package-visible so the static access$4700 can pass it to g.a when a field carries the b
   * annotation.
   */
  final com.google.gson.jpush.internal.f constructorConstructor;
  private final com.google.gson.jpush.j fieldNamingStrategy;
  private final com.google.gson.jpush.internal.s excluder;
  /**
   * Text placed between the declared type and the earlier field's g value in the duplicate-name
   * error.
   */
  private static final String DECODED;
  
  public q(com.google.gson.jpush.internal.f constructor, com.google.gson.jpush.j fieldNaming, com.google.gson.jpush.internal.s excluder)
  {
    this.constructorConstructor = constructor;
    this.fieldNamingStrategy = fieldNaming;
    this.excluder = excluder;
  }
  
  // Uses the adapter named by the field's annotation if it yields one, otherwise asks the context.
  static com.google.gson.jpush.al access$4700(q factory, com.google.gson.jpush.k context, Field field, com.google.gson.jpush.a.a fieldType)
  {
    com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
    if (annotation != null) {
      com.google.gson.jpush.al adapter = g.a(factory.constructorConstructor, context, fieldType, annotation);
      if (adapter != null) {
        return adapter;
      }
    }
    return context.a(fieldType);
  }
  
  /**
   * Returns the primary name first, then any alternates. Without a c annotation there is only the
   * naming strategy's name; with one, c.a() comes first and each entry of c.b() follows.
   * getBoundFields relies on this order and lets only index 0 serialize.
   */
  private List<String> getFieldNames(Field paramField)
  {
    com.google.gson.jpush.j naming = this.fieldNamingStrategy;
    com.google.gson.jpush.annotations.c typeAdapter = (com.google.gson.jpush.annotations.c)paramField.getAnnotation(com.google.gson.jpush.annotations.c.class);
    List<String> translatedNames = new LinkedList();
    if (typeAdapter == null) {
      translatedNames.add(naming.a(paramField));
    } else {
      translatedNames.add(typeAdapter.a());
      for (String alternate : typeAdapter.b()) {
        translatedNames.add(alternate);
      }
    }
    return translatedNames;
  }
  
  /**
   * Returns fields keyed by name in insertion order, with subclass fields first because the walk
   * starts at raw. Interfaces yield an empty map.
   */
  private Map<String, t> getBoundFields(com.google.gson.jpush.k context, com.google.gson.jpush.a.a<?> type, Class<?> raw)
  {
    Map<String, t> result = new LinkedHashMap();
    if (raw.isInterface()) {
      return result;
    }
    Type declaredType = type.b();
    // Walk up the class hierarchy until Object, collecting fields of every level.
    while (raw != Object.class)
    {
      for (Field field : raw.getDeclaredFields())
      {
        boolean serialize = excludeField(field, true);
        boolean deserialize = excludeField(field, false);
        if ((serialize) || (deserialize)) {
          field.setAccessible(true);
          // Resolves the field's generic type against the current, possibly parameterized type, so
          // a field declared as T in a generic superclass gets the concrete type argument.
          Type fieldType = com.google.gson.jpush.internal.b.a(type.b(), raw, field.getGenericType());
          List<String> fieldNames = getFieldNames(field);
          t previous = null;
          for (int i = 0; i < fieldNames.size(); i++) {
            String name = (String)fieldNames.get(i);
            // Alternate names only deserialize: a field with names x and y is written as x alone
            // but read from either.
            if (i != 0) {
              serialize = false;
            }
            com.google.gson.jpush.a.a<?> fieldTypeToken = com.google.gson.jpush.a.a.a(fieldType);
            boolean isPrimitive = com.google.gson.jpush.internal.af.a(fieldTypeToken.a());
            t boundField = new r(this, name, serialize, deserialize, context, field, fieldTypeToken, isPrimitive);
            
            // A put that replaces an entry means two fields, or two names of one field, claim the
            // same name. The first replaced entry is kept for the error message.
            t replaced = (t)result.put(name, boundField);
            if (previous == null) {
              previous = replaced;
            }
          }
          if (previous != null) {
            throw new IllegalArgumentException(declaredType + DECODED + previous.g);
          }
        }
      }
      // Moves to the superclass and resolves its generic signature against the current type, so
      // type arguments carry upward. The loop ends once raw reaches Object.
      type = com.google.gson.jpush.a.a.a(com.google.gson.jpush.internal.b.a(type.b(), raw, raw.getGenericSuperclass()));
      raw = type.a();
    }
    return result;
  }
  
  private boolean excludeField(Field field, boolean serialize)
  {
    com.google.gson.jpush.internal.s excluder = this.excluder;
    // True only when neither check, on the declared type or on the field itself, returns true for
    // this direction. getBoundFields binds a field if this holds for serialization or for
    // deserialization.
    return (!excluder.a(field.getType(), serialize)) && (!excluder.a(field, serialize));
  }
  
  public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k context, com.google.gson.jpush.a.a<T> type)
  {
    Class<? super T> raw = type.a();
    // Primitive classes are not assignable to Object, so this returns null for them.
    if (!Object.class.isAssignableFrom(raw)) {
      return null;
    }
    com.google.gson.jpush.internal.ae constructor = this.constructorConstructor.a(type);
    return new s<T>(constructor, getBoundFields(context, type, raw), (byte)0);
  }
  
  static
  {
    char[] data = "".toCharArray();int datalen = data.length;for (int i = 0; datalen > i; i++) {
      data[i] = ((char)(new int[] { 37, 33, 54, 96, 53 }[(i % 5)] ^ data[i]));
    }
    DECODED = new String(data).intern();
  }
}
