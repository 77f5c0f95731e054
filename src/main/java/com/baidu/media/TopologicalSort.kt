/*
 * Computes a topological order of vertices numbered from 0 up to the given count, using in-degree
 * counting. Edges go into an adjacency list. sort() tallies in-degrees, then repeatedly dequeues
 * zero in-degree vertices into the result, and throws IllegalStateException when some vertex never
 * reaches zero, which signals a cycle.
 */
package com.baidu.media

import java.util.ArrayList
import java.util.LinkedList
import java.util.Vector

/**
 * 拓扑排序
 *
 */
class TopologicalSort(verticalCount: Int) {
    private val vertex: Int = verticalCount //顶点数
    private var adjList: Array<ArrayList<Int>> = Array(verticalCount) { ArrayList() } //邻接表法

    /**
     * 添加边
     * u -> v，即 u 指向 v，依赖关系，u 先于 v
     */
    fun addEdge(u: Int, v: Int) {
        // An edge whose source u is at or beyond the vertex count is dropped silently.
        if (u < adjList.size) {
            adjList[u].add(v)
        }
    }

    /**
     * 拓扑排序
     * 非递归实现
     * 通过入度表获取入度为零的点，将排序完的点从图中删除
     */
    fun sort(): Vector<Int> {
        var count = 0
        val inDegree = IntArray(vertex)
        for (i in 0 until vertex) {
            for (idx in adjList[i]) {
                inDegree[idx]++
            }
        }

        val queue = LinkedList<Int>()
        for (i in 0 until vertex) {
            if (inDegree[i] == 0) {
                queue.add(i)
            }
        }
        val vector = Vector<Int>()
        while (!queue.isEmpty()) {
            // 获取入度为零的点
            val idx: Int = queue.poll()
            vector.add(idx)
            // 将排好序的节点删除
            for (i in adjList[idx]) {
                inDegree[i] = inDegree[i] - 1
                if (inDegree[i] == 0) {
                    queue.add(i)
                }
            }
            count++
        }
        //检测有向图中是否存在环
        if (count != vertex) {
            throw IllegalStateException("Exists a cycle in the graph")
        }
        return vector
    }

}
