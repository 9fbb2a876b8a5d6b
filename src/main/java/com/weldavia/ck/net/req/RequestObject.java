package com.weldavia.ck.net.req;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base of every request: each public instance field becomes one request parameter.
 */
public class RequestObject
{
    public RequestObject()
    {
    }

    /**
     * One parameter per public instance field, inherited ones included; null fields are left out.
     * Numbers and booleans are sent as text, a File as a multipart file, a List or Map through
     * RequestParams (key[0]=..., key[0][k]=...). A field that hides a superclass field of the same
     * name wins: classes are walked from this one upward and a name is put only once.
     */
    public RequestParams params()
    {
        RequestParams params = new RequestParams();
        Set<String> names = new HashSet<String>();
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                int modifiers = field.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers) || field.isSynthetic())
                {
                    continue;
                }
                String name = field.getName();
                if (!names.add(name))
                {
                    continue;
                }
                Object value;
                try
                {
                    value = field.get(this);
                }
                catch (IllegalAccessException e)
                {
                    continue;
                }
                if (value == null)
                {
                    continue;
                }
                if (value instanceof File)
                {
                    try
                    {
                        params.put(name, (File) value);
                    }
                    catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (value instanceof List || value instanceof Map)
                {
                    params.put(name, value);
                }
                else
                {
                    params.put(name, String.valueOf(value));
                }
            }
        }
        return params;
    }
}
