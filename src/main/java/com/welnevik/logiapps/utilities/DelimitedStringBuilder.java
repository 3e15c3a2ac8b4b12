package com.welnevik.logiapps.utilities;

public class DelimitedStringBuilder
{
    private StringBuilder builder;

    public DelimitedStringBuilder()
    {
        builder = new StringBuilder();
    }

    // text is a CharSequence, so a String or a StringBuilder can be appended
    public DelimitedStringBuilder append(String delimiter, CharSequence text)
    {
        // Null or empty text adds nothing, not even a delimiter.
        if (text != null && text.length() > 0)
        {
            appendDelimiter(delimiter);
            builder.append(text);
        }
        return this;
    }

    public DelimitedStringBuilder appendDelimiter(String delimiter)
    {
        // The result never starts with a delimiter.
        if (builder.length() == 0)
        {
            return this;
        }
        // Don't append a delimiter if it follows the previous one.
        int lastDelimiterIndex = builder.lastIndexOf(delimiter);
        // Skips the delimiter when the builder already ends with it; with ", " after "a, ",
        // appending "b" gives "a, b", not "a, , b".
        if (lastDelimiterIndex != builder.length() - delimiter.length())
        {
            builder.append(delimiter);
        }
        return this;
    }

    public boolean contains(String text)
    {
        // True if text occurs anywhere in what has been built so far.
        return builder.lastIndexOf(text) >= 0;
    }

    public String toString()
    {
        return builder.toString();
    }
}
