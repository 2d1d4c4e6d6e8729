package unnamed;

public final class StringTable {
    private static String[] table;
    private static String[] prefixes;
    private static String[] suffixes;
    public static int mode;
    static int counter;

    public static void initStatics() {
        // Decodes the packed strings, read in two sections of length-prefixed chunks
        String[] decoded = Static.blank(9);
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char chunkLength = '\u000e';
        int pos = -1;
        outer:
        while (true) {
            pos++;
            String chunk = Static.chunk(packed, pos, chunkLength);
            int pass = -1;
            while (true) {
                String s = xorDecode(toXorChars(chunk));
                switch (pass) {
                    case 0:
                        decoded[count++] = s;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            break;
                        }
                        table = decoded;
                        prefixes = new String[] {table[1], table[5]};
                        suffixes = new String[] {table[8], table[4]};
                        return;
                    default:
                        decoded[count++] = s;
                        if ((pos += chunkLength) < packedLength) {
                            chunkLength = packed.charAt(pos);
                            continue outer;
                        }
                        packed = "";
                        packedLength = "".length();
                        chunkLength = '\u0018';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = Static.chunk(packed, pos, chunkLength);
                pass = 0;
            }
        }
    }

    private static char[] toXorChars(String s)
    {
        char[] chars = s.toCharArray();
        if (chars.length == 1) chars[0]^=69;
        return chars;
    }

    private static String xorDecode(char[] chars)
    {
        for (int n=0, w=chars.length; n<w; n++)
            switch(n%7) {
                default:  chars[n]^=69; break; case 0:               chars[n]^=73;   break; case 1:  chars[n]^=35;   break;               case 2: chars[n]^=94; break;
                 case 3: chars[n]^=33; break; case 4: chars[n]^=43; break; case 5: chars[n]^= 23; break;
            }

        return new String(chars);
    }


    public static String decodeText(String text)
    {
        if(mode !=1 && mode!=2) return text;

        if(text.length() <= 0)
            return text;

        if(text.length() < 2 || table[3].length() == 0)
            return text;

        // The last two characters select the character that replaces them
        String save = text.substring(text.length() - 2, text.length());
        StringBuffer sb;
        for(int c=0;c<24;c++)
        {
            sb = new StringBuffer();
            String ppq;

            if(c < 14) {
                String str = table[3];
                ppq = (new StringBuffer()).append(str.charAt(c)).append(suffixes[mode-1].charAt(c)).toString();

                if(save.equals(ppq))
                {
                    sb.append(table[0].charAt(c));

                    StringBuffer stringBuffer = new StringBuffer();
                    String pp = text.substring(0,text.length()-2);
                    stringBuffer.append(pp);
                    stringBuffer.append(sb.toString());
                    pp = stringBuffer.toString();

                    if(pp.length() >= 2 && pp.charAt(pp.length()-1) == '\u01a1' && pp.charAt(pp.length()-2) == 'u')
                    {
                        StringBuffer sb2 = new StringBuffer();
                        sb2.append(pp.substring(0,pp.length()-2));
                        sb2.append(table[6]);
                        return sb2.toString();
                    }

                    return pp;
                }
            }

            for(int i = 0;i<prefixes[mode-1].length();i++)
            {
                final String str = table[7];
                StringBuffer sb2 = (new StringBuffer());
                sb2.append(str.charAt(c));
                String pb = sb2.append(prefixes[mode-1].charAt(i)).toString();

                if(save.equals(pb))
                {
                    sb.append(table[2].charAt(c*prefixes[mode-1].length()+i));

                    StringBuffer stringBuffer = new StringBuffer();
                    String pp = text.substring(0,text.length()-2);
                    stringBuffer.append(pp);
                    stringBuffer.append(sb.toString());
                    pp = stringBuffer.toString();
                    return pp;
                }
            }
        }

        return text;
    }



    public static void clears() { table = null; prefixes=null; suffixes=null; mode=0; counter=0;  }



    static { Static.regClass(133); initStatics(); }
}
