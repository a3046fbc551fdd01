package app.core;

import java.util.List;

import org.json.JSONObject;

// Stand-in for an ads SDK internal (the ads service is not rebuilt; README "Stand-ins").
public class AdResponse {
    public List sizes;
    public JSONObject json;
    public boolean useFirstParty;
    public List strings;
    public boolean requiresFirstParty;
    public String adapterData;
    public JSONObject serverParams;
    public String bidResponse;
}
