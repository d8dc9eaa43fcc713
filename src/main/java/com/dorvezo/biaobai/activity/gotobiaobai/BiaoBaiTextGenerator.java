/*
 * Lazily built singleton that loads three asset files once and then builds random nickname phrases
 * from them. The constructor reads adjective lines from a GBK text asset, then parses an XML asset
 * of head items plus a URL prefix, then an XML asset of adjective records. randomNickname joins a
 * random adjective line with a random head item's subtitle, and skips any result listed through
 * addExcluded; clearExcluded empties that list. buildHeadUrl puts the prefix from the head asset
 * in front of a path.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.text.TextUtils;
import android.util.Xml;

import com.dorvezo.BiaoBaiApplication;
import com.c.util.IoUtils;
import com.c.util.ListUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

public final class BiaoBaiTextGenerator
{
    /**
     * Set on the first getInstance call and reused afterwards, so the assets are parsed once per
     * process.
     */
    private static BiaoBaiTextGenerator instance = null;
    /**
     * Lines of adj/nickadj.txt, used as the first half of each nickname.
     */
    private List<String> nickAdjectives = new ArrayList();
    private List<Adjective> adjectives = new ArrayList();
    /**
     * Items from adj/userhead.xml; the subtitle of each is the second half of a nickname, and
     * randomNickname overwrites its title.
     */
    private List<PhraseInfo> headItems = new ArrayList();
    private Random random = new Random();
    /**
     * Taken from the first attribute of the head tag; it stays null if the asset has no such tag,
     * and then buildHeadUrl returns null.
     */
    private String headPrefix = null;
    /**
     * Titles that randomNickname must not return, matched by exact string equality.
     */
    private List<String> excludedNames = new ArrayList();

    public static BiaoBaiTextGenerator getInstance()
    {
        if(instance == null)
            instance = new BiaoBaiTextGenerator();
        return instance;
    }

    /**
     * Loads in this order: nickname lines, then head items, then adjectives. Each loader returns
     * early if its list is already filled, and a load failure leaves the list empty or partly
     * filled instead of throwing.
     */
    private BiaoBaiTextGenerator()
    {
        if(ListUtils.isEmpty(nickAdjectives))
            readLinesFromAssets("adj/nickadj.txt", nickAdjectives);
        loadHeadItems();
        loadAdjectives();
    }

    public final List<Adjective> getAdjectives()
    {
        return adjectives;
    }

    public final int getAdjectiveCount()
    {
        return ListUtils.isEmpty(adjectives) ? 0 : adjectives.size();
    }

    public final void clearExcluded()
    {
        if(excludedNames != null)
            excludedNames.clear();
    }

    public final void addExcluded(String name)
    {
        if(!TextUtils.isEmpty(name))
            excludedNames.add(name);
    }

    public final String buildHeadUrl(String headPath)
    {
        // Returns null unless both the path and the prefix are non-empty; for example, prefix "p/"
        // and path "a.png" give "p/a.png".
        return !TextUtils.isEmpty(headPath) && !TextUtils.isEmpty(headPrefix) ? headPrefix + headPath : null;
    }

    // Combines a random adjective with a random head name until the result is not in the excluded list.
    public final PhraseInfo randomNickname()
    {
        // With either source list empty no nickname can be built, so the method returns null and
        // does not enter the loop.
        if(ListUtils.isEmpty(nickAdjectives) || ListUtils.isEmpty(headItems))
            return null;

        // Draws fresh random picks on each pass until a pair passes both the empty checks and the
        // exclusion check.
        while(true)
        {
            String phrase;
            // The remainder maps the random value to an index from 0 to size-1; for example, 17
            // with 5 items picks index 2.
            int i = Math.abs(random.nextInt()) % headItems.size();
            PhraseInfo phraseInfo = headItems.get(i);
            if(phraseInfo == null || TextUtils.isEmpty(phraseInfo.subtitle))
                continue;
            i = Math.abs(random.nextInt()) % nickAdjectives.size();
            phrase = nickAdjectives.get(i);
            if(TextUtils.isEmpty(phrase))
                continue;
            // Writes into the PhraseInfo held in headItems, so each pick of this item returns the
            // same instance, and a later call can change its title.
            phraseInfo.title = phrase + phraseInfo.subtitle;
            if(ListUtils.isEmpty(excludedNames))
                return phraseInfo;

            // Linear scan of the excluded names; empty entries never match.
            boolean excluded = false;
            for(int j = 0; j < excludedNames.size(); j++)
            {
                String excludedName = excludedNames.get(j);
                if(!TextUtils.isEmpty(excludedName) && phraseInfo.title.equals(excludedName))
                {
                    excluded = true;
                    break;
                }
            }
            if(!excluded)
                return phraseInfo;
        }
    }

    private void loadAdjectives()
    {
        if(!ListUtils.isEmpty(adjectives))
            return;

        XmlPullParser xmlParser;
        InputStream inputStream = null;
        try
        {
            inputStream = BiaoBaiApplication.getContext().getAssets().open("adj/bbhelp.xml");
            xmlParser = Xml.newPullParser();
            xmlParser.setInput(inputStream, "UTF-8");
            for (int i = xmlParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = xmlParser.next())
            {
                Adjective adjective;
                if(i != XmlPullParser.START_TAG || !"item".equals(xmlParser.getName()))
                    continue;
                adjective = new Adjective();
                // Attributes are read by position, not by name: indexes 0 to 4 fill name, title,
                // description, detail and extra in that order, so the asset must keep that
                // attribute order.
                adjective.name = xmlParser.getAttributeValue(0);
                adjective.title = xmlParser.getAttributeValue(1);
                adjective.description = xmlParser.getAttributeValue(2);
                adjective.detail = xmlParser.getAttributeValue(3);
                adjective.extra = xmlParser.getAttributeValue(4);
                adjectives.add(adjective);
            }
        }
        catch (Exception e)
        {
            // Any parse or IO error stops loading; entries added before the error stay in the
            // list.
            e.toString();
        }
        finally
        {
            // Runs on success and on failure; inputStream is still null here if the asset could
            // not be opened.
            IoUtils.closeQuietly(inputStream);
        }
    }

    private void loadHeadItems()
    {
        if(!ListUtils.isEmpty(headItems))
            return;

        XmlPullParser xmlParser;
        InputStream inputStream = null;
        try
        {
            inputStream = BiaoBaiApplication.getContext().getAssets().open("adj/userhead.xml");
            xmlParser = Xml.newPullParser();
            xmlParser.setInput(inputStream, "UTF-8");
            for (int i = xmlParser.getEventType(); i != XmlPullParser.END_DOCUMENT; i = xmlParser.next())
            {
                if(i != XmlPullParser.START_TAG)
                    continue;
                // An item tag adds a head entry built from its first two attributes, and a head
                // tag sets headPrefix; a later head tag would replace the earlier value.
                if("item".equals(xmlParser.getName()))
                {
                    PhraseInfo phraseInfo = new PhraseInfo(this);
                    phraseInfo.subtitle  = xmlParser.getAttributeValue(0);
                    phraseInfo.content = xmlParser.getAttributeValue(1);
                    headItems.add(phraseInfo);
                }
                else if("head".equals(xmlParser.getName()))
                    headPrefix = xmlParser.getAttributeValue(0);
            }
        }
        catch (Exception e)
        {
            e.toString();
        }
        finally
        {
            IoUtils.closeQuietly(inputStream);
        }
    }

    // Reads a GBK-encoded asset file line by line into the given list.
    private static void readLinesFromAssets(String assetPath, List<String> outList)
    {
        InputStreamReader inputStreamReader;
        BufferedReader bufferedReader;
        try
        {
            InputStream inputStream = BiaoBaiApplication.getContext().getAssets().open(assetPath);
            // Decoded as GBK; if opening the asset or creating the reader fails, the method
            // returns and outList is unchanged.
            inputStreamReader = new InputStreamReader(inputStream, "gbk");
        }
        catch (Exception e)
        {
            e.toString();
            return;
        }

        bufferedReader = new BufferedReader(inputStreamReader);
        try
        {
            do
            {
                // Each line is added as read, without its terminator and including empty lines;
                // randomNickname skips the empty ones later.
                String line = bufferedReader.readLine();
                if(line == null)
                    break;
                outList.add(line);
            } while(true);
        }
        catch (IOException ioException)
        {
            ioException.toString();
        }
        finally
        {
            // Closing the BufferedReader also closes the wrapped InputStreamReader and the asset
            // stream.
            IoUtils.closeQuietly(bufferedReader);
        }
    }
}
