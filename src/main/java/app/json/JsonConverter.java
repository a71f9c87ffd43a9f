/*
 * Converts the 13-card game's cards, integer lists, meld maps, score entries and seats to org.json
 * arrays and back, and each reader matches the format its writer produces. Card lists are the
 * building block: meld maps nest them as groups under an integer key, and card reading rebuilds
 * each Card through the Activity passed in. Several public methods only forward to another under a
 * second name, so both names give identical results. Seat conversion needs the seat map keyed by
 * consecutive integers from 0, and restoring seats fills the existing PlayerSeat objects rather
 * than creating new ones.
 */
package app.json;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rummy.meld.Card;
import rummy.meld.PlayerSeat;
import rummy.meld.ScoreCardData;

/**
 * JSON form of the 13-card game's cards, card lists, meld maps, score entries and seats, for the
 * saved game that PlayingScreen writes and resumes.
 */
public class JsonConverter {

    /**
     * A null list gives an empty array, so a missing list and an empty one save identically; every
     * element must be a Card or the cast throws ClassCastException, and list order is kept.
     */
    public static JSONArray cardsToJson(ArrayList cards) {
        JSONArray array = new JSONArray();
        if (cards == null) {
            return array;
        }
        for (Object card : cards) {
            array.put(((Card) card).getJsonObject());
        }
        return array;
    }

    public static JSONArray cardsToJsonArray(ArrayList cards) {
        return cardsToJson(cards);
    }

    public static JSONArray toJsonList(ArrayList cards) {
        return cardsToJson(cards);
    }

    /**
     * The array must not be null, and each element must be a JSON object or getJSONObject throws
     * JSONException; cards come back in saved order.
     */
    public static ArrayList cardsFromJson(Activity activity, JSONArray array) throws JSONException {
        ArrayList cards = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            cards.add(cardFromJson(activity, array.getJSONObject(i)));
        }
        return cards;
    }

    public static ArrayList parseCards(Activity activity, JSONArray array) throws JSONException {
        return cardsFromJson(activity, array);
    }

    public static ArrayList parseCardList(Activity activity, JSONArray array) throws JSONException {
        return cardsFromJson(activity, array);
    }

    /** Reads what Card.getJsonObject writes. */
    public static Card cardFromJson(Activity activity, JSONObject json) throws JSONException {
        // If any of the six keys is absent, the matching getter throws JSONException; resetState
        // is called last, after the saved name, size and ids are set.
        Card card = new Card(activity);
        card.setCardData(json.getString("name"), json.getInt("height"), json.getInt("width"));
        card.setGroupId(json.getInt("groupId"));
        card.setUniqueId(json.getInt("uniqueId"));
        card.setParentArray(json.getInt("parentArray"));
        card.resetState();
        return card;
    }

    public static Card parseCard(Activity activity, JSONObject json) throws JSONException {
        return cardFromJson(activity, json);
    }

    /** A list of seat numbers. */
    public static JSONArray listToJson(ArrayList list) {
        // Each element must be an Integer and the list must not be null; a list [2, 0] saves as
        // [2,0].
        JSONArray array = new JSONArray();
        for (Object value : list) {
            array.put(((Integer) value).intValue());
        }
        return array;
    }

    public static JSONArray toJsonArray(ArrayList list) {
        return listToJson(list);
    }

    public static ArrayList listFromJson(Activity activity, JSONArray array) throws JSONException {
        ArrayList list = new ArrayList();
        // Each value is read with getInt and boxed, giving the Integer list that listToJson can
        // write again.
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getInt(i));
        }
        return list;
    }

    public static ArrayList parseEmptyRobots(Activity activity, JSONArray array) throws JSONException {
        return listFromJson(activity, array);
    }

    /** A meld map: each entry holds its key and its card lists. */
    public static JSONArray cardMapToJson(LinkedHashMap map) throws JSONException {
        JSONArray array = new JSONArray();
        if (map == null) {
            return array;
        }
        // Iterating the LinkedHashMap follows insertion order, and cardMapFromJson inserts in
        // array order, so the order survives a save and load.
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            Object key = it.next();
            JSONArray groups = new JSONArray();
            // A null group inside a value list is written by cardsToJson as an empty array and so
            // reads back as an empty list.
            for (Object group : (ArrayList) map.get(key)) {
                groups.put(cardsToJson((ArrayList) group));
            }
            // For key 2 holding two groups the entry is {"key":2,"groups":[[...],[...]]}.
            JSONObject entry = new JSONObject();
            entry.put("key", ((Integer) key).intValue());
            entry.put("groups", groups);
            array.put(entry);
        }
        return array;
    }

    public static LinkedHashMap cardMapFromJson(Activity activity, JSONArray array) throws JSONException {
        LinkedHashMap map = new LinkedHashMap();
        for (int i = 0; i < array.length(); i++) {
            JSONObject entry = array.getJSONObject(i);
            JSONArray groups = entry.getJSONArray("groups");
            ArrayList lists = new ArrayList();
            for (int j = 0; j < groups.length(); j++) {
                lists.add(cardsFromJson(activity, groups.getJSONArray(j)));
            }
            // If two entries share a key, the later groups replace the earlier ones while the key
            // keeps its first position in the map.
            map.put(Integer.valueOf(entry.getInt("key")), lists);
        }
        return map;
    }

    public static JSONArray scoreEntriesToJsonArray(ArrayList entries) {
        JSONArray array = new JSONArray();
        // Every entry must be a ScoreCardData; its JSON shape is whatever toJson writes, and
        // parseScoreEntries reads it back with fromJson.
        for (Object entry : entries) {
            array.put(((ScoreCardData) entry).toJson());
        }
        return array;
    }

    public static ArrayList parseScoreEntries(Activity activity, JSONArray array) throws JSONException {
        ArrayList entries = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            // Each entry is a fresh ScoreCardData that fromJson fills in place.
            ScoreCardData entry = new ScoreCardData();
            entry.fromJson(activity, array.getJSONObject(i));
            entries.add(entry);
        }
        return entries;
    }

    /** The seats in seat order. */
    public static JSONArray toJsonMap(HashMap seats) {
        JSONArray array = new JSONArray();
        // Seats are looked up by Integer keys 0 to size-1, so four seats keyed 0 to 3 fill indices
        // 0 to 3; a gap in the keys makes get return null and the call throws
        // NullPointerException.
        for (int i = 0; i < seats.size(); i++) {
            array.put(((PlayerSeat) seats.get(i)).toJson());
        }
        return array;
    }

    /** Loads each saved seat into the seat of the same number. */
    public static void populateUsers(Activity activity, JSONArray array, HashMap seats) throws JSONException {
        // Stops at the shorter of the two, so with five saved seats and four present only indices
        // 0 to 3 load and the fifth is ignored; seats beyond the saved count keep their current
        // state.
        for (int i = 0; i < array.length() && i < seats.size(); i++) {
            ((PlayerSeat) seats.get(i)).loadFromJson(activity, array.getJSONObject(i));
        }
    }
}
