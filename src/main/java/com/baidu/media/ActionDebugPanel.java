/*
 * Debug panel for typing an action name and key/value parameters, then sending the parameters as
 * one JSON string to the current action request listener. initView inflates the layout, creates
 * one fixed parameter row, sets a recorder callback that refills the form from loaded data, and
 * wires the three buttons to onClick. Added rows are tracked in paramRows, while the fixed row is
 * reached only through paramKeyInput and paramValueInput. release clears that recorder callback.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.homework.common.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionDebugPanel extends ActivityViewBase implements View.OnClickListener{

    private EditText actionNameInput;
    private LinearLayout paramContainer;
    private Button sendButton;
    private Button clearButton;
    private Button addParamButton;
    /**
     * Maps each added row's key field to its value field; the fixed row is not in here. Being a
     * HashMap, its iteration order is unspecified.
     */
    final HashMap<EditText, EditText> paramRows = new HashMap<>();
    private StringActionListener actionRequest;
    private EditText paramKeyInput;
    private EditText paramValueInput;

    /**
     * Creates the fixed row and repoints both fields at it, so after a reset they refer to the
     * newly attached views.
     */
    private void bindRowViews() {
        View itemRow = addParamRow();
        paramKeyInput = itemRow.findViewById(R.id.et_param_key);
        paramValueInput = itemRow.findViewById(R.id.et_param_value);
    }

    private View addParamRow() {
        // Inflates without attaching and then adds the row explicitly; needs rootView and
        // paramContainer, so it only works after initView.
        View itemRow = LayoutInflater.from(rootView.getContext()).inflate(R.layout.dubug_param_add_item_view, paramContainer, false);
        paramContainer.addView(itemRow);
        return itemRow;
    }

    public ActionDebugPanel(Activity context) {
        super(context);
    }

    @Override
    public void release() {
        // Clears the callback set in initView so the recorder stops holding a callback that
        // touches this panel's views.
        LiveExerciseRecorder.getInstance().setCallback(null);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_send){
            //send
            JSONObject paramObject = new JSONObject();
            // Added rows are read untrimmed; a row is skipped only when both fields are empty, so
            // a value with an empty key is stored under "".
            for (Map.Entry<EditText, EditText> entry : paramRows.entrySet()) {
                String paramKey = entry.getKey().getText().toString();
                String paramValue = entry.getValue().getText().toString();
                try {
                    if(!TextUtil.isEmpty(paramKey) || !TextUtil.isEmpty(paramValue)){
                        paramObject.put(paramKey, paramValue);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The fixed row is trimmed and put after the added rows, so it overrides a same key
            // from them: added "id"="1" and fixed "id"="2" send {"id":"2"}.
            final String actionName = actionNameInput.getText().toString().trim();
            String paramKey = paramKeyInput.getText().toString().trim();
            String paramValue = paramValueInput.getText().toString().trim();
            // With no action name nothing is sent and the parameters built above are dropped.
            if (TextUtil.isEmpty(actionName)) {
                Toast.makeText(clearButton.getContext(), "action 名称为空", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                if(!TextUtil.isEmpty(paramKey) || !TextUtil.isEmpty(paramValue)){
                    paramObject.put(paramKey, paramValue);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The request is looked up on every send; when it is null only a toast is shown.
            actionRequest = ActionManager.getCurrent().getRequestManager().getActionRequest();
            if(actionRequest != null){
                actionRequest.onAction(actionName, paramObject.toString());
                Toast.makeText(paramValueInput.getContext(), "调试成功", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(paramValueInput.getContext(), "请初始化 ActionRequest", Toast.LENGTH_SHORT).show();
            }
        }else if(v.getId() == R.id.btn_clear){
            // Resets every field and row, then rebuilds the fixed row so paramKeyInput and
            // paramValueInput point at attached views again.
            paramKeyInput.setText("");
            actionNameInput.setText("");
            paramValueInput.setText("");
            paramContainer.removeAllViews();
            paramRows.clear();
            bindRowViews();
        }else if(v.getId() == R.id.btn_add){
            View itemRow = addParamRow();
            EditText et_param_key = (EditText) itemRow.findViewById(R.id.et_param_key);
            EditText et_param_value = (EditText) itemRow.findViewById(R.id.et_param_value);
            // Registering the pair is what makes send read this row.
            paramRows.put(et_param_key, et_param_value);
        }
    }

    @Override
    public void initView() {
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.action_debug_layout, null);
        actionNameInput = rootView.findViewById(R.id.et_action_name);
        paramContainer = (LinearLayout) rootView.findViewById(R.id.param_container);
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        clearButton = (Button) rootView.findViewById(R.id.btn_clear);
        addParamButton = (Button) rootView.findViewById(R.id.btn_add);

        // The fixed row has to exist before any click, since send and clear use its fields
        // directly.
        bindRowViews();

        LiveExerciseRecorder.getInstance().setCallback(new DataLoader.EmptyCallback<PageType>() {
            @Override
            public boolean checkLoading() {
                return isLoading();
            }

            @Override
            public void onDataLoaded(ArrayList<PageType> modelList) {
                // Only the first model is used; an empty list makes get(0) throw.
                PageType model = modelList.get(0);
                String content = model.getAppId();
                HashMap<String, String> extras = model.getExtras();
                // The form is reset first so loaded extras replace rather than add to existing
                // rows; the fixed row stays empty.
                paramContainer.removeAllViews();
                paramRows.clear();
                bindRowViews();
                Iterator<Map.Entry<String, String>> it = extras.entrySet().iterator();
                while(it.hasNext()){
                    Map.Entry<String, String> entry = it.next();
                    View itemRow = addParamRow();
                    EditText et_param_key = itemRow.findViewById(R.id.et_param_key);
                    EditText et_param_value = itemRow.findViewById(R.id.et_param_value);
                    // String concatenation turns a null key or value into the text "null".
                    et_param_key.setText("" + entry.getKey());
                    et_param_value.setText("" + entry.getValue());
                    paramRows.put(et_param_key, et_param_value);
                }
                // The model's app id becomes the action name.
                actionNameInput.setText("" + content);
            }
        });
        sendButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        addParamButton.setOnClickListener(this);
    }
}
