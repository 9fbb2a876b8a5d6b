/*
 * Loads province and city data once and answers lookups on it. An eager singleton, built at class
 * load, reads the cities.txt asset through AssetsReader and parses its JSON array into Province
 * objects, each owning its City list. Every later lookup is a linear scan of that in-memory list
 * by string id.
 */
package com.weldavia.ck.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weldavia.ck.utils.AssetsReader;

import java.util.ArrayList;
import java.util.List;

public class RegionManager {
    private static RegionManager ourInstance = new RegionManager();

    List<Province> provinces;

    public static RegionManager getInstance() {
        return ourInstance;
    }

    private RegionManager() {
        String regionString = AssetsReader.readFromfile("cities.txt");
        provinces = new ArrayList<>();
        parse(regionString);
    }

    /**
     * Expects a top-level array whose items carry id, name, shortName and a cities array; each
     * city's parent id comes from the key pId. Provinces keep the file's order, which
     * indexOfProvince returns.
     */
    private void parse(String regionString){
        JSONArray regions = (JSONArray)JSON.parse(regionString);
        for (int i = 0; i < regions.size(); i++){
            JSONObject jsonObject = regions.getJSONObject(i);
            Province province = new Province();
            province.id = jsonObject.getString("id");
            province.name = jsonObject.getString("name");
            province.shortName = jsonObject.getString("shortName");
            JSONArray cities = jsonObject.getJSONArray("cities");
            for (int c = 0; c < cities.size(); c++){
                JSONObject cityObject = cities.getJSONObject(c);
                City city = new City();
                city.id = cityObject.getString("id");
                city.name = cityObject.getString("name");
                city.shortName = cityObject.getString("shortName");
                city.pid = cityObject.getString("pId");
                province.appendCity(city);
            }
            provinces.add(province);
        }
    }

    /**
     * Returns the live list, so changes a caller makes are seen by every later lookup.
     */
    public List<Province> getProvinces() {
        return provinces;
    }

    public Province getProvince(String id){
        Province province = null;
        for (Province p:provinces){
            if (p.id.equals(id)) {
                province = p;
                break;
            }
        }
        return province;
    }

    /**
     * The province is dereferenced without a check, so pid must match a loaded province.
     */
    public List<City> getCities(String pid){
        return getProvince(pid).cities;
    }

    /**
     * Searches every province and returns the first city with that id, or null; the outer break
     * ends the scan once a match is found.
     */
    public City getCity(String cid){
        City city = null;
        List<Province> provinces = getProvinces();
        for (Province p:provinces){
            List<City> cities = p.cities;
            for (City c:cities){
                if (c.id.equals(cid)){
                    city = c;
                    break;
                }
            }
            if (city != null){
                break;
            }
        }
        return city;
    }

    /**
     * Limits the search to one province; null comes back when either the province or the city is
     * not found.
     */
    public City getCity(String pid, String cid){
        Province province = getProvince(pid);
        if (province != null){
            City city = null;
            for (City c:province.cities){
                if (c.id.equals(cid)){
                    city = c;
                    break;
                }
            }
            return city;
        } else {
            return null;
        }
    }

    /**
     * Matches by id, not by object identity; an absent province also yields 0, the same as the
     * first one.
     */
    public int indexOfProvince(Province province){
        int index = 0;
        for (int i =0; i <provinces.size(); i++){
            Province p = provinces.get(i);
            if (p.id.equals(province.id)){
                index = i;
                break;
            }
        }
        return index;
    }

    public static class Province{
        public String id;
        public String name;
        public String shortName;

        public List<City> cities = new ArrayList<>();

        public void appendCity(City city){
            cities.add(city);
        }
    }

    public static class City{
        public String id;
        public String name;
        public String shortName;
        public String pid;
    }
}
